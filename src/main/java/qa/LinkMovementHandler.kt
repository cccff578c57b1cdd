package qa

import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod

/** Lets a text view's clickable spans receive taps. */
object LinkMovementHandler {
    fun getInstance(): MovementMethod = LinkMovementMethod.getInstance()
}
