package g.g.a.d.c.m.s

import android.view.View
import app.view.setVisible
import com.selrevik.video.view.LoadState2
import com.selrevik.video.view.PageLoadingView
import toast.ToastUtils
import util.StringUtils

/**
 * The binding adapters and small helpers the other-version screens and bindings call.
 */
object AppHelpers {
    /** Shows [view] when [visible], else removes it from the layout (gone). */
    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean) = view.setVisible(visible)

    /** Applies a page's load state to its loading view. */
    @JvmStatic
    fun setLoadState(view: PageLoadingView, state: LoadState2?) = view.setState(state)

    /** True for null or empty text. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = StringUtils.isEmpty(text)

    /** Shows the string resource [res] as a short message. */
    @JvmStatic
    fun showToast(res: Int) = ToastUtils.show(res)
}
