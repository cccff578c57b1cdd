package x1

import android.net.Uri

/** Query parameters the player adds for its own use (PlayerLogicView), meaningless to a TV. */
private val LOCAL_PARAMS = setOf("offline", "ep_info", "s_info")

fun String.stripLocalParams(): String {
    val uri = Uri.parse(this)
    if (uri.isOpaque || uri.query == null) return this
    val builder = uri.buildUpon().clearQuery()
    for (name in uri.queryParameterNames) {
        if (name in LOCAL_PARAMS) continue
        for (value in uri.getQueryParameters(name)) builder.appendQueryParameter(name, value)
    }
    return builder.build().toString()
}
