/*
 * Checks that fragment and producer are non-null, throwing with the given name if either is null,
 * then returns clazz as a KClass.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KClass

fun viewModelClass(fragment: Fragment?, fragmentName: String?, producer: Function0<*>?, producerName: String?, clazz: Class<*>): KClass<*> {
    Intrinsics.checkNotNullParameter(fragment, fragmentName)
    Intrinsics.checkNotNullParameter(producer, producerName)
    return clazz.kotlin
}
