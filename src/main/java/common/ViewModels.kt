package common

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The view model of a fragment, made on first use. [activityOwned] gives the activity's instance
 * instead of the fragment's own; [withExtras] hands the owner's default creation extras (saved
 * state, arguments) to the factory.
 */
inline fun <reified VM : ViewModel> vm(
    fragment: Fragment,
    noinline activityOwned: () -> Boolean,
    noinline withExtras: () -> Boolean,
    noinline factoryProducer: () -> ViewModelProvider.Factory
): Lazy<VM> = fragment.createViewModelLazy(
    VM::class,
    { if (activityOwned()) fragment.requireActivity().viewModelStore else fragment.viewModelStore },
    {
        if (!withExtras()) CreationExtras.Empty
        else if (activityOwned()) fragment.requireActivity().defaultViewModelCreationExtras
        else fragment.defaultViewModelCreationExtras
    },
    factoryProducer
)
