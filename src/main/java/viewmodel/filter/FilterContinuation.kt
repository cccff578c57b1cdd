/*
 * Holds the suspended state of FilterViewModel.loadConditions: the resume label, the last result
 * and two saved arguments. On resumption, invokeSuspend stores the result, sets the label's sign
 * bit and calls loadConditions again, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package viewmodel.filter

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FilterContinuation(
    private val viewModel: FilterViewModel,
    continuation: Continuation<Any?>?
) :
    ContinuationImpl(continuation) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    @JvmField
    var arg0: Any? = null

    @JvmField
    var arg1: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // high bit marks a resumed call before re-entering the state machine
        label = label or Int.MIN_VALUE
        return FilterViewModel.loadConditions(viewModel, null, this@FilterContinuation)
    }
}
