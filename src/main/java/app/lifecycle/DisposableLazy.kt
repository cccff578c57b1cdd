package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A value made on first use and handed to [onDispose] when [owner] is destroyed, if it was made.
 */
fun <T> disposableLazy(owner: LifecycleOwner, onDispose: (T) -> Unit, create: () -> T): Lazy<T> {
    val lazy = lazy(create)
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            if (lazy.isInitialized()) onDispose(lazy.value)
        }
    })
    return lazy
}
