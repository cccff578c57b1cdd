package com.selrevik.video

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments: the layout is inflated by the Fragment, bound with [bind] in
 * onViewCreated and released in onDestroyView, after [onUnbind].
 */
abstract class FSBaseFragment<out BindingT : ViewDataBinding>(
    @LayoutRes layoutId: Int,
    private val bind: (View) -> BindingT
) : Fragment(layoutId) {
    private var _binding: BindingT? = null

    /** The view's binding, from onViewCreated until onDestroyView. */
    val binding: BindingT
        get() = _binding ?: throw IllegalStateException("${javaClass.simpleName}: no view binding outside the view's lifetime")

    val viewBinding: BindingT get() = binding

    /** The tag this page logs under. */
    open val logTag: String get() = javaClass.simpleName

    /** Parameters reported with this page's statistics. */
    open val statisticsParams: Map<String, String>?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = bind(view).also { it.lifecycleOwner = viewLifecycleOwner }
        onBindingInflated(binding)
    }

    /** Called once the view is bound, before the subclass's onViewCreated goes on. */
    open fun onBindingInflated(binding: @UnsafeVariance BindingT) {
    }

    /** Top margin that keeps a header below the status bar. */
    val topMargin: Int get() = (activity as? FSBaseActivity)?.statusBarHeight() ?: 0

    /** Called with the binding just before it is released; drop listeners set on its views here. */
    open fun onUnbind(binding: @UnsafeVariance BindingT) {
    }

    override fun onDestroyView() {
        _binding?.let {
            onUnbind(it)
            it.unbind()
        }
        _binding = null
        super.onDestroyView()
    }
}
