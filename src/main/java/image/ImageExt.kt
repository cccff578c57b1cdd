package image

import android.net.Uri
import android.widget.ImageView

/** Loads [url] decoded at most [resizeWidth] x [resizeHeight], corners rounded by [radius]. */
fun ImageView.loadImage(url: String, resizeWidth: Int = 0, resizeHeight: Int = 0, radius: Float = 0f) =
    ImageLoader.load(this, url, resizeWidth, resizeHeight, 0f, radius, radius, radius, radius)

/** Loads [url] as a round picture [width] x [height]; a null or empty url leaves the view as it is. */
fun ImageView.loadRoundImage(url: String?, width: Int, height: Int) {
    if (url.isNullOrEmpty()) return
    val radius = minOf(width, height) / 2f
    ImageLoader.load(this, url, width, height, 0f, radius, radius, radius, radius)
}

/** The same for a URI; a "res" URI (path = drawable id) is set directly. */
fun ImageView.loadRoundImageUri(uri: Uri, width: Int, height: Int) {
    if (uri.scheme == "res") {
        uri.path?.trim('/')?.toIntOrNull()?.let { setImageResource(it) }
        return
    }
    loadRoundImage(uri.toString(), width, height)
}
