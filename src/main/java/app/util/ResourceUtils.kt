package app.util

import androidx.annotation.ColorRes
import app.AppContextHolder

/** [value] dp in pixels. */
fun dp(value: Int): Int = (value * AppContextHolder.context.resources.displayMetrics.density + 0.5f).toInt()

/** The colour resource's value. */
fun resColor(@ColorRes id: Int): Int = AppContextHolder.context.getColor(id)
