// Stands for kotlinx.coroutines' last-resort coroutine exception handling, which the library keeps
// internal: hands the exception on to the library's public handleCoroutineException with the
// context's own handler taken out, so the library's fallback (service-loaded handlers, then the
// thread's uncaught-exception handler) receives it.
package oc

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

object e0_2 {
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun a(context: CoroutineContext, exception: Throwable) =
        handleCoroutineException(context.minusKey(CoroutineExceptionHandler), exception)
}
