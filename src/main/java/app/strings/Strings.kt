package app.strings

import android.webkit.URLUtil

/** True for an http or https link. */
fun String?.isUrl(): Boolean = URLUtil.isNetworkUrl(this)
