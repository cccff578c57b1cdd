/*
 * Reacts to a play-info request result on behalf of the download dialog. The loading dialog is
 * dismissed on every emission. A success marks the picked resolution, replaces the dialog's
 * episode list, and rebuilds its pager and navigator, while error and loading states only show a
 * toast.
 */
package app.episode

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import result.ErrorState
import result.LoadingState
import result.SuccessState
import toast.ToastUtils
import com.selrevik.video.bean.netapi.response.PlayListResponse
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.fragment.home.EpisodeIntroduction

class EpisodeDownloadObserver(
    private val introduction: EpisodeIntroduction,
    private val index: Int
) : Observer<Any?> {
    
    override fun onChanged(result: Any?) {
        // Dismissed for every state, loading included, before the state is examined.
        introduction.loadingDialog.dismiss()
        when (result) {
            is SuccessState<*> -> {
                introduction.downloadDialog?.let { dialog ->
                    dialog.binding.resolutionIcon.setImageResource(2114453846)
                    // index is the position picked in the selector, and updateResolutionViews
                    // reads it.
                    dialog.selectedResolution = index
                    dialog.updateResolutionViews()
                }
                
                // When there is no dialog, both blocks are skipped; a success with a null list
                // throws on the non-null assertion.
                introduction.downloadDialog?.let { downloadDialog ->
                    @Suppress("UNCHECKED_CAST")
                    val episodes: List<Episode> = (result as SuccessState<PlayListResponse>).data.list!!
                    // The per-page toggles are cleared before the list is replaced, so none
                    // survives from the previous list.
                    downloadDialog.playerViewModel.value.langLoading.clear()
                    downloadDialog.episodes.clear()
                    downloadDialog.episodes.addAll(episodes)
                    // ownerActivity must be a FragmentActivity; the pager and navigator are
                    // rebuilt after the list is replaced, so they show the new episodes.
                    val activity = downloadDialog.ownerActivity as FragmentActivity
                    downloadDialog.setupPager(activity)
                    downloadDialog.setupNavigator(activity)
                }
            }
            is ErrorState<*> -> {
                ToastUtils.showMessage(result.message)
            }
            is LoadingState<*> -> {
                // A loading state shows a fixed resource message.
                ToastUtils.showResource(2115174589)
            }
            else -> {}
        }
    }
}
