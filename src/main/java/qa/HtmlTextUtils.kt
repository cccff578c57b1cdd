package qa

import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

object HtmlTextUtils {
    /** Plain text as HTML: its line breaks kept. */
    fun textToHtml(text: String): CharSequence = text.replace("\n", "<br/>")

    /** The HTML as styled text whose links call [onLink] with their url. */
    fun htmlToSpannable(html: String, onLink: (String) -> Unit): Spannable {
        val text = SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onLink(span.url)
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
