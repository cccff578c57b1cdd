package format

import java.util.Locale

/** Byte counts as text for the storage lines, e.g. 1536 gives "1.50KB" and 0 gives "0B". */
object SizeUtils {
    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    @JvmStatic
    fun formatSize(size: Long): String {
        if (size < 1024) return "${size.coerceAtLeast(0)}B"
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.2f%s", value, UNITS[unit])
    }
}
