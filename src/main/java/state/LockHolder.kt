package state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter

/**
 * A value that can be read, set and observed as a flow. A holder made with null has no value
 * yet: its flow emits from the first [setValue] on.
 */
class LockHolder<T>(initial: T?) {
    /** Held while there is no value, so a value and whether one is set are read at once. */
    private object Unset

    private val state = MutableStateFlow<Any?>(initial ?: Unset)

    @Suppress("UNCHECKED_CAST")
    val value: T? get() = state.value.takeIf { it !== Unset } as T?

    @Suppress("UNCHECKED_CAST")
    val flow: Flow<T> = state.filter { it !== Unset } as Flow<T>

    fun setValue(value: T) {
        state.value = value
    }

    fun get(): T? = value

    fun update(value: T?) = set(value)

    /** Sets [value]; null clears the holder, so its flow emits again from the next value on. */
    fun set(value: T?) {
        if (value == null) {
            state.value = Unset
        } else {
            setValue(value)
        }
    }
}
