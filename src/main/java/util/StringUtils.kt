/*
 * Null-safe checks on text and collections: null counts as empty, and text of only spaces counts
 * as not empty.
 */
package util

/**
 * Null-safe text checks.
 */
object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)

    @JvmStatic
    fun isNotEmpty(list: Collection<*>?): Boolean = !isEmpty(list)

    @JvmStatic
    fun notEmpty(text: CharSequence?): Boolean = !isEmpty(text)

    @JvmStatic
    fun isValid(text: CharSequence?): Boolean = !isEmpty(text)

    /**
     * Compares the string forms, so two nulls are equal, but null and empty are not.
     */
    @JvmStatic
    fun isEqual(a: CharSequence?, b: CharSequence?): Boolean = a?.toString() == b?.toString()
}
