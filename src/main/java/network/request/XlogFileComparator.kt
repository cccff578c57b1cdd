package network.request

import java.io.File

/** Newest log file first. */
object XlogFileComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int = b.lastModified().compareTo(a.lastModified())
}
