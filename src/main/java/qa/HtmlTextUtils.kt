package qa

import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.SpannableString
import android.text.TextPaint
import android.util.Range
import android.view.View

object HtmlTextUtils {
    /** The text with HTML's special characters escaped, as comments are sent. */
    fun escape(text: String): CharSequence = android.text.TextUtils.htmlEncode(text)

    /** HTML (such as a sent comment) back to styled text. */
    fun fromHtml(html: String): CharSequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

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

    /**
     * The text with each range made a link in [color] (no underline); a tap on the i-th range
     * calls [onClick] with i. A null or empty range is skipped.
     */
    fun buildSpannable(text: String, ranges: MutableList<Range<Int>?>, color: Int, onClick: (Int) -> Unit): Spannable {
        val spannable = SpannableString(text)
        ranges.forEachIndexed { index, range ->
            if (range == null || range.lower < 0 || range.upper <= range.lower) return@forEachIndexed
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(index)

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }, range.lower, range.upper, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
