/*
 * Opens the tapped link of the register sheet in WebViewActivity with the dialog's context.
 * Position 0 opens the terms page titled by agreement, 1 opens the privacy page titled by privacy,
 * and any other position returns with nothing opened.
 */
package app.login.listeners

import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.fragment.login.EmailRegisterSheetDialog
import kotlin.jvm.internal.Ref

// RegisterAgreementLinkLambda.kt — opens the tapped agreement or privacy link in the in-app web view.
internal class RegisterAgreementLinkLambda(
    private val agreement: Ref.ObjectRef<String?>,
    private val privacy: Ref.ObjectRef<String?>,
    private val dialog: EmailRegisterSheetDialog,
) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        // Titles come from the refs when tapped, so values assigned after construction take
        // effect.
        val (url, title) =
            when (position) {
                0 -> "https://static.video.example/html/terms-of-service.html" to agreement.element
                1 -> "https://static.video.example/html/privacy-policy.html" to privacy.element
                else -> return
            }
        dialog.context.also {
            WebViewActivity.start(it, url, title)
        }
    }
}
