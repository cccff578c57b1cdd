/*
 * Receives a download's outcome: failure, cancellation or the opened body stream.
 */
package callback

import java.io.InputStream

interface DownloadListener {
    fun onFailure(exception: Exception)

    fun onCancel()

    fun onStream(inputStream: InputStream, contentLength: Long, contentType: Long)
}
