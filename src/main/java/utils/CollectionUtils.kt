/*
 * Null-safe checks: a null collection is empty and has size zero.
 */
package utils

/** Null-safe size checks of collections. */
object CollectionUtils {
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun size(collection: Collection<*>?): Int = collection?.size ?: 0
}
