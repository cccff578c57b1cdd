package binding

import com.selrevik.video.view.LoadState2
import com.selrevik.video.view.PageLoadingView

/**
 * Binding adapters of the app's layouts.
 */
object BindingAdapters {
    /** Shows [state] on a page's loading view. */
    @JvmStatic
    fun bindTopBarListener(view: PageLoadingView, state: LoadState2?) {
        view.setState(state)
    }
}
