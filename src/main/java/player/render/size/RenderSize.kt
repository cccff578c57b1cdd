package player.render.size

/** A video view's size in px (or a LayoutParams constant such as WRAP_CONTENT). */
data class RenderSize(val width: Int, val height: Int)
