package app.context

import android.content.Context

/**
 * The application context, as ConfirmDialog and the start-up tasks read it.
 */
object Framework {
    val contextGetter: () -> Context get() = ContextProvider.contextSupplier!!
    val context: Context get() = contextGetter()
}
