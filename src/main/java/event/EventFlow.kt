package event

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * A value that is posted from anywhere and collected as a flow. It holds the last value posted
 * (or the initial one); flow skips null, so an event made with null emits nothing until the
 * first post.
 */
class EventFlow<T>(initial: T?) {
    private val state = MutableStateFlow<Wrapper<T>?>(initial?.let { Wrapper(it) })

    /** Every post is delivered, even one equal to the value before it. */
    val flow: Flow<T> = FlowHolder(state).flow

    var value: T?
        get() = state.value?.value
        set(value) {
            state.value = value?.let { Wrapper(it) }
        }

    fun currentValue(): T? = value

    fun post(value: T) {
        state.value = Wrapper(value)
    }

    private class Wrapper<T>(val value: T)

    private class FlowHolder<T>(state: MutableStateFlow<Wrapper<T>?>) {
        val flow: Flow<T> = kotlinx.coroutines.flow.flow {
            state.filterNotNull().collect { emit(it.value) }
        }
    }
}
