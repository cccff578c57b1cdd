/*
 * Routes one observed request result back to the screen that made it, with the handling chosen by
 * the constructor that built the observer: a scan-login outcome for MainActivity, a favorites
 * delete for FavoriteFragment or a history delete for HistoryFragment. Each constructor fixes the
 * type code, the target and the extra param that onChanged later casts back to the matching types.
 */
package app.listeners

import android.net.Uri
import androidx.lifecycle.Observer
import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity
import result.ResultState
import result.SuccessState
import app.search.nav.BrowserLauncher
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.fragment.HistoryFragment
import network.request.ListActions
import toast.ToastUtils
import com.selrevik.video.viewmodel.VideoFavoriteViewModel
import com.selrevik.video.viewmodel.VideoHistoryViewModel

internal class ResultObserver : Observer<Any?> {

    /**
     * Held as Any and cast in onChanged; the casts hold only because each constructor pairs its
     * type code with one target class.
     */
    private val target: Any
    private val param: Any?
    private val type: Int

    constructor(activity: MainActivity, param: Uri?) {
        type = 0
        target = activity
        this.param = param
    }

    constructor(fragment: FavoriteFragment, param: List<Any?>) {
        type = 1
        target = fragment
        this.param = param
    }

    constructor(fragment: HistoryFragment, param: List<Any?>) {
        type = 2
        target = fragment
        this.param = param
    }

    override fun onChanged(value: Any?) {
        val target = target
        when (type) {
            0 -> {
                val activity = target as MainActivity
                val url = param as Uri?
                val result = value as ResultState<*>?
                if (result is SuccessState<*>) {
                    ToastUtils.show(activity.getString(R.string.success_to_scan_login_code))
                } else if (url != null) {
                    BrowserLauncher.open(activity, url.toString())
                }
            }

            // Favorites delete finished. Dismiss the dialog, leave edit mode, then remove the
            // deleted items from the list once the server has deleted them.
            1 -> {
                val payload = param as List<Any?>?
                val favoriteFragment = target as FavoriteFragment
                favoriteFragment.loadingDialog.dismiss()
                favoriteFragment.exitEditMode()
                if (value is SuccessState<*>) (favoriteFragment.viewModel as VideoFavoriteViewModel).handleEvent(ListActions.Remove(payload))
                else ToastUtils.show(R.string.unfavorite_failed)
            }

            else -> {
                val historyFragment = target as HistoryFragment
                // The dialog is dismissed and the history cleared before the result is checked, so
                // both happen on failure too. Only a SuccessState removes the items in param from
                // the view model's list; anything else, null included, shows the network failure
                // toast.
                historyFragment.dialog.dismiss()
                historyFragment.clearHistory()
                if (value is SuccessState<*>) (historyFragment.viewModel as VideoHistoryViewModel).handleEvent(ListActions.Remove(param as List<Any?>?))
                else ToastUtils.show(R.string.request_and_net_fail_hint)
            }
        }
    }
}
