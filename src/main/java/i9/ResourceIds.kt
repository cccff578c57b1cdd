package i9

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.context.Framework

/** Strings and colours of the app's resources, read through the application context. */
object ResourceIds {
    fun getString(@StringRes res: Int): String = Framework.context.getString(res)

    fun getColor(@ColorRes res: Int): Int = ContextCompat.getColor(Framework.context, res)

    fun color(@ColorRes res: Int): Int = getColor(res)
}
