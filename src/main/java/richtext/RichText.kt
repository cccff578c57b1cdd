package richtext

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View
import java.util.regex.Pattern

private val AT_PATTERN: Pattern = Pattern.compile("@[^\\s@:：]+")

/** This text with its links and @mentions made clickable; a tap hands the link or mention to [onClick]. */
fun String.parseAtAndLinkText(onClick: (String) -> Unit): CharSequence {
    val text = SpannableString(this)
    for (pattern in listOf(Patterns.WEB_URL, AT_PATTERN)) {
        val matcher = pattern.matcher(this)
        while (matcher.find()) {
            val target = matcher.group()
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(target)
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return text
}
