/*
 * Base for paged list fragments that only adds a footer adapter; layout, binding factory and view
 * model delegate go unchanged to FSRefreshListBaseFragment. The footer receives a retry action, a
 * no-more text and an empty check, and all three read the current adapter when invoked.
 */
package com.selrevik.video

import android.os.Parcelable
import android.view.View

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

import com.selrevik.video.view.adapter.BasePagingAdapter
import com.selrevik.video.view.adapter.CommonFooterAdapter

import kotlin.Lazy

abstract class FSRefreshListSimpleFragment<T: Parcelable, VH: RecyclerView.ViewHolder,
        out P: BasePagingAdapter<T, VH>, out BindingT : ViewDataBinding, VM: ViewModel>(
    @LayoutRes layoutRes: Int,
    bind: (View) -> BindingT,
    vm: (Fragment, () -> Boolean, () -> Boolean, () -> ViewModelProvider.Factory) -> Lazy<VM>
) : FSRefreshListBaseFragment<T, VH, P, BindingT, VM>(layoutRes, bind, vm) {

    /**
     * Both lambdas call adapter() when they run, not when the footer is built, so they follow the
     * adapter the base class holds at that moment.
     */
    override fun createFooterAdapter(): LoadStateAdapter<*> {
        // Footer shows the empty state while the list has no items
        return CommonFooterAdapter({ adapter().retry() }, this::noMoreText) { adapter().itemCount == 0 }
    }

    /**
     * Given to the footer as a function reference, so a subclass override takes effect without
     * replacing createFooterAdapter.
     */
    open fun noMoreText(): Int {
        return 2115174613
    }
}
