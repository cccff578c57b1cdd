package util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Opens and closes the soft keyboard. */
object KeyboardUtils {
    private fun imm(context: Context) = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Focuses [view] and opens the keyboard on it. */
    fun showSoftInput(context: Context, view: View) {
        view.requestFocus()
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Opens the keyboard on [view] after [delayMs], unless [owner] is destroyed before. */
    fun showSoftInput(owner: LifecycleOwner, context: Context, view: View, delayMs: Long) {
        owner.lifecycleScope.launch {
            delay(delayMs)
            showSoftInput(context, view)
        }
    }

    /** Closes the keyboard of the activity's focused view. */
    fun hideSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        imm(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Closes the keyboard opened for [view]. */
    fun hideSoftInputFrom(context: Context, view: View) {
        imm(context).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
