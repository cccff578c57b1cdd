/*
 * One LiveData observer class serves several screens: each public constructor records a type code
 * with its target, and onChanged casts both the target and the emitted value back according to
 * that code. Feedback results hide the spinner and toast, favorite and history emissions dismiss a
 * dialog and refresh the list, device lists go to the cast search dialog, a non-null episode
 * drives the comment host, and an Int 0 stops remote playback.
 */
package app.listeners

import android.view.View
import androidx.lifecycle.Observer
import result.ErrorState
import result.LoadingState
import result.ResultState
import result.SuccessState
import da.SlideState
import toast.ToastUtils
import com.selrevik.video.activity.FeedbackActivity
import com.selrevik.video.activity.SplashActivity
import com.selrevik.video.activity.detail.UpnpSearchDialog
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.fragment.home.CommentDetailNavHostFragment
import com.selrevik.video.util.video.R
import com.selrevik.video.viewmodel.UpnpViewModel
import com.selrevik.video.viewmodel.VideoFavoriteViewModel
import com.selrevik.video.viewmodel.VideoHistoryViewModel
import com.tencent.mars.xlog.Log
import network.request.ListActions

/**
 * The primary constructor is private so the type code and target always come as a matching pair; a
 * mismatched pair would fail the cast in onChanged.
 */
class ObserverDispatcher private constructor(private val type : Int, private val target : Any): Observer<Any?> {
    constructor(activity : FeedbackActivity) : this(0, activity)
    constructor(activity : SplashActivity) : this(1, activity)
    constructor(dialog : UpnpSearchDialog) : this(2, dialog)
    constructor(fragment : FavoriteFragment) : this(3, fragment)
    constructor(fragment : HistoryFragment) : this(4, fragment)
    constructor(fragment : CommentDetailNavHostFragment) : this(5, fragment)
    constructor(viewModel : UpnpViewModel) : this(6, viewModel)
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val activity = target as FeedbackActivity
                val result = t as ResultState<*>?
                activity.binding.loadingLayout.progressView.visibility = View.GONE
                when (result) {
                    is LoadingState<*> -> {
                        Log.e(
                            activity.logTag(),
                            "submit feedback failed: " + result.code + ", " + result.message
                        )
                        ToastUtils.showError(R.string.failed_submit)
                    }

                    is ErrorState<*> -> {
                        Log.e(
                            activity.logTag(),
                            "submit feedback failed: " + result.code + ", " + result.message
                        )
                        // Error states show their own message text rather than a fixed string
                        // resource.
                        ToastUtils.showText(result.message)
                    }

                    is SuccessState<*> -> {
                        ToastUtils.showSuccess(R.string.feedback_success)
                        activity.finish()
                    }

                    // A null emission leaves the screen open with the spinner hidden.
                    null -> Unit
                }
            }

            1 -> {
                val activity = target as SplashActivity
                // The splash screen only logs the crash-report result; nothing in the UI reacts to
                // it.
                val result = t as ResultState<*>?
                Log.i(activity.logTag(), "Send last crash : $result")
            }

            2 -> {
                val dialog = target as UpnpSearchDialog
                @Suppress("UNCHECKED_CAST")
                val devices = t as List<Nothing>
                dialog.showDevices(devices)
            }

            3 -> {
                val fragment = target as FavoriteFragment
                // The emitted value is ignored; any emission dismisses the loading dialog and
                // refreshes favorites.
                fragment.loadingDialog.dismiss()
                (fragment.viewModel() as VideoFavoriteViewModel)
                    .handleEvent(ListActions.Refresh())
            }

            4 -> {
                val fragment = target as HistoryFragment
                val result = t as ResultState<*>?
                fragment.dialog.dismiss()
                (fragment.viewModel() as VideoHistoryViewModel)
                    .handleEvent(ListActions.Refresh())
            }

            5 -> {
                val fragment = target as CommentDetailNavHostFragment
                val episode = t as Episode?
                if (episode != null) {
                    fragment.navigateTo(5)
                    fragment
                        .detailViewModel.currentEpisode.update(episode)
                }
            }

            else -> {
                val viewModel = target as UpnpViewModel
                // Only the value 0 triggers a stop; null and any other value do nothing.
                val state = t as Int?
                if (state != null && state == 0) {
                    // Stop playback remotely
                    SlideState.handler.removeCallbacksAndMessages(null)

                    val currentId = SlideState.clientId
                    // Stop is sent only when both a client id and a client are present.
                    if (currentId != null) {
                        SlideState.client?.stop(currentId)
                    }
                }
            }
        }
    }
}
