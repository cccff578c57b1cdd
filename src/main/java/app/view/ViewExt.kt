package app.view

import android.view.View
import androidx.constraintlayout.widget.Group

/** Shows the view, or hides it as GONE ([gone]) or INVISIBLE. */
fun View.setVisible(visible: Boolean, gone: Boolean = true) {
    visibility = if (visible) View.VISIBLE else if (gone) View.GONE else View.INVISIBLE
}

/** Sets the listener on every view the group references. */
fun Group.setAllOnClickListener(listener: (View) -> Unit) {
    val root = parent as? View ?: return
    referencedIds.forEach { id -> root.findViewById<View>(id)?.setOnClickListener(listener) }
}
