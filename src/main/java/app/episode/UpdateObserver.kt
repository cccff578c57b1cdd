/*
 * Only a CheckReqEpUpdateResponse flagged as succeeded counts as success; null or any other value
 * takes the failure branch.
 */
package app.episode

import androidx.lifecycle.Observer
import com.selrevik.video.R
import com.selrevik.video.bean.netapi.response.CheckReqEpUpdateResponse
import com.selrevik.video.fragment.home.EpisodeIntroduction
import toast.ToastUtils

/** The reply to an episode-update request (kind 9): a toast, and the button back on failure. */
class UpdateObserver(private val fragment: EpisodeIntroduction, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value is CheckReqEpUpdateResponse && value.isSucceed) {
            // remind 1 picks the "requested before" message; any other value picks the plain
            // confirmation.
            ToastUtils.show(if (value.remind == 1) R.string.episode_update_requested_before else R.string.episode_update_requested)
        } else {
            // The server's msg is preferred; a missing or empty msg, or a value of another type,
            // falls back to the generic network hint.
            ToastUtils.show((value as? CheckReqEpUpdateResponse)?.msg?.takeIf { it.isNotEmpty() }
                ?: fragment.getString(R.string.request_and_net_fail_hint))
            // Re-enabled only on failure; after success the button stays as the caller left it.
            fragment.viewBinding.loadMoreButton.isEnabled = true
        }
    }
}
