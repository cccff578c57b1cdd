package app.ui

import androidx.lifecycle.MutableLiveData

/**
 * The expression string is accepted but never read or included in the exception.
 */
object LiveDataUtils {
    /** Returns the current value of [liveData], throwing a NullPointerException if it is null. */
    @JvmStatic
    fun <T : Any> requireValue(
        liveData: MutableLiveData<T>,
        @Suppress("UNUSED_PARAMETER") expression: String,
    ): T {
        return liveData.value!!
    }
}
