package network.request

import java.io.File

/** Crash files by name (the order they were written in). */
object LogFileComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int = a.name.compareTo(b.name)
}
