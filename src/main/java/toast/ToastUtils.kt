/*
 * Shows toasts through the context held in AppContextHolder. Every named variant calls one of the
 * two show overloads with the short duration, except showError, which passes long on. The resource
 * overload resolves the string and hands it to the text overload.
 */
package toast

import android.widget.Toast
import androidx.annotation.StringRes
import app.AppContextHolder

/**
 * Short messages for the user, from a string resource or a text. [long] shows it longer.
 */
object ToastUtils {
    @JvmStatic
    @JvmOverloads
    fun show(text: String?, long: Boolean = false) {
        // Null or empty text shows nothing, and so does a resource that resolves to an empty
        // string.
        if (text.isNullOrEmpty()) return
        Toast.makeText(AppContextHolder.context, text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    @JvmOverloads
    fun show(@StringRes res: Int, long: Boolean = false, kind: Int = 0) = show(AppContextHolder.context.getString(res), long)

    fun showText(text: String?) = show(text)
    fun showToast(text: String?) = show(text)
    fun showMessage(text: String?) = show(text)
    fun showWarning(text: String?) = show(text)
    fun showMessage(@StringRes res: Int) = show(res)
    fun showMessageRes(@StringRes res: Int) = show(res)
    fun showToastRes(@StringRes res: Int) = show(res)
    fun showResource(@StringRes res: Int) = show(res)
    fun showRes(@StringRes res: Int) = show(res)
    fun showSuccess(@StringRes res: Int) = show(res)
    fun showWarning(@StringRes res: Int) = show(res)
    fun showFailure(@StringRes res: Int) = show(res)
    fun showError(@StringRes res: Int, long: Boolean = false) = show(res, long)
}
