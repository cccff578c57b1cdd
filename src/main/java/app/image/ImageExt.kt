package app.image

import android.net.Uri
import android.widget.ImageView
import image.ImageLoader

/**
 * Shows the image at [uri] decoded at most [size] px square, corners rounded by [cornerRadius];
 * a "res" URI (path = drawable id) is set directly.
 */
fun ImageView.loadImage(uri: Uri, size: Int, cornerRadius: Float = 0f) {
    if (uri.scheme == "res") {
        uri.path?.trim('/')?.toIntOrNull()?.let { setImageResource(it) }
        return
    }
    ImageLoader.load(this, uri, size, size, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
}
