/*
 * Keeps regular files ending in .xlog; folders with that suffix are rejected.
 */
package network.request

import java.io.File
import java.io.FileFilter

/** The log appender's files. */
object XlogFileFilter : FileFilter {
    override fun accept(file: File): Boolean = file.isFile && file.name.endsWith(".xlog")
}
