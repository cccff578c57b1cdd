/*
 * Returns a Context from a settable supplier, which must be set before contextGetter is called.
 */
package app.context

import android.content.Context

object ContextProvider {
    @JvmField
    var contextSupplier: (() -> Context)? = null

    fun contextGetter(): Context = contextSupplier!!.invoke()
}
