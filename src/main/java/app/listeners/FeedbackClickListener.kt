/*
 * Handles feedback screen clicks: kind 0 closes the screen, and any other kind validates and
 * submits the typed feedback.
 */
package app.listeners

import android.view.View
import toast.ToastUtils
import com.selrevik.video.activity.FeedbackActivity
import com.selrevik.video.util.video.R

class FeedbackClickListener (
    private val activity : FeedbackActivity,
    private val clickKind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickKind) {
            0 -> {
                activity.finish()
            }

            else -> {
                val content = activity.binding.contentInput.text.toString()
                // Blank input, including whitespace only, just shows an error toast and sends
                // nothing.
                if (content.isBlank()) {
                    ToastUtils.showError(R.string.empty_feedback)
                } else {
                    // The spinner shown here is hidden again by ObserverDispatcher once the submit
                    // result arrives.
                    activity.binding.loadingLayout.progressView.visibility = View.VISIBLE
                    val contact: String = activity.binding.contactInput.text.toString()
                    activity.viewModel
                        .submit(content, contact)
                        .observe(activity, ObserverDispatcher(activity))
                }
            }
        }
    }
}
