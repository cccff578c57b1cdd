package util

import android.text.Html
import android.text.Spanned

/** This HTML as styled text (a signature is stored and shown as HTML). */
fun String.toHtmlSpanned(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

/** The text this HTML reads as, markup parsed away. */
fun String.fromHtmlToString(): CharSequence = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
