package state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter

/**
 * A value that can be read, set and observed as a flow. A holder made with null has no value
 * yet: its flow emits from the first [setValue] on.
 */
class LockHolder<T>(initial: T?) {
    @Volatile
    private var set = initial != null
    private val state = MutableStateFlow(initial)

    val value: T? get() = state.value

    @Suppress("UNCHECKED_CAST")
    val flow: Flow<T> = state.filter { set } as Flow<T>

    fun setValue(value: T) {
        set = true
        state.value = value
    }

    fun get(): T? = value

    fun update(value: T?) = set(value)

    /** Sets [value]; null clears the holder, so its flow emits again from the next value on. */
    fun set(value: T?) {
        if (value == null) {
            set = false
            state.value = null
        } else {
            setValue(value)
        }
    }
}
