/*
 * Reads a LiveData's current value, throwing NullPointerException when it is null.
 */
package ui

import androidx.lifecycle.LiveData

object LiveDataUtil {
    @JvmStatic
    fun requireValue(data: LiveData<*>, expression: String): Any =
        data.value!!
}
