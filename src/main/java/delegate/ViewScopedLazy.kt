package delegate

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A value made on first use and dropped when its scope ends (the fragment's view, or the
 * fragment itself), after [release] has been given it; the next use makes a new one.
 */
class ScopedLazy<T>(
    private val scope: (Fragment) -> Lifecycle,
    private val release: ((T) -> Unit)?,
    private val initializer: () -> T,
) : ReadOnlyProperty<Fragment, T> {
    private var holder: Any? = UNSET

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        @Suppress("UNCHECKED_CAST")
        if (holder !== UNSET) return holder as T
        val value = initializer()
        holder = value
        scope(thisRef).addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                if (holder === value) holder = UNSET
                release?.invoke(value)
            }
        })
        return value
    }

    private object UNSET
}

/** Lives as long as the fragment's view. */
fun <T> viewScopedLazy(initializer: () -> T): ScopedLazy<T> =
    ScopedLazy({ it.viewLifecycleOwner.lifecycle }, null, initializer)

/** Lives as long as the fragment's view; [release] gets it when the view goes. */
fun <T> viewScopedDisposableLazy(release: (T) -> Unit, initializer: () -> T): ScopedLazy<T> =
    ScopedLazy({ it.viewLifecycleOwner.lifecycle }, release, initializer)

/** Lives as long as the fragment's view; [release] gets it when the view goes. */
fun <T> releasableLazy(release: (T) -> Unit, initializer: () -> T): ScopedLazy<T> =
    viewScopedDisposableLazy(release, initializer)

/** Lives as long as the fragment. */
fun <T> fragmentLazy(initializer: () -> T): ScopedLazy<T> =
    ScopedLazy({ it.lifecycle }, null, initializer)
