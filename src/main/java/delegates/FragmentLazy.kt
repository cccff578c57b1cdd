package delegates

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A value made on first use while the fragment has a view, and dropped (after [onClear]) when
 * that view is destroyed; the next view gets a new one.
 */
fun <T : Any> Fragment.viewLifecycleLazy(create: () -> T, onClear: (T) -> Unit): ReadOnlyProperty<Fragment, T> =
    ViewLifecycleLazy(create, onClear)

/** As [viewLifecycleLazy], with nothing to do on clearing. */
fun <T : Any> Fragment.autoClearedLazy(create: () -> T): ReadOnlyProperty<Fragment, T> =
    ViewLifecycleLazy(create) { }

private class ViewLifecycleLazy<T : Any>(
    private val create: () -> T,
    private val onClear: (T) -> Unit
) : ReadOnlyProperty<Fragment, T> {
    private var value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        value?.let { return it }
        val made = create()
        value = made
        thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                value?.let(onClear)
                value = null
            }
        })
        return made
    }
}
