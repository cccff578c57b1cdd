/*
 * Checks for an app update and downloads its apk, publishing each outcome through shared flows.
 * checkVersion calls the update API on an IO coroutine and puts a success or error state into
 * versionFlow. startDownload reuses a recent apk, or cancels any running download of the same url,
 * runs an OkHttp request and streams the body to disk through a DownloadListener. A zero-length
 * .suc marker is created beside the apk only after a complete write, and its age decides reuse.
 */
package app.update

import app.api.ApiHolder
import callback.DownloadListener
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.selrevik.framework.util.FileUtils
import com.selrevik.video.bean.netapi.response.VersionResponse
import com.tencent.mars.xlog.Log
import network.UpdatePaths
import dispatch.AppDispatchers
import download.Downloader
import errors.EmptyBodyException
import errors.RequestException
import errors.UnknownSizeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response
import result.ErrorState
import result.LoadingState
import result.ResultState
import result.SuccessState
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.TreeSet

object UpdateChecker {

    /**
     * Only hosts the two shareIn sharers; checkVersion and startDownload each launch in a new
     * scope of their own.
     */
    private val scope = CoroutineScope(AppDispatchers.io)

    private val versionFlow = MutableStateFlow<ResultState<VersionResponse>?>(null)

    /**
     * Replay is zero, so a collector joining while sharing is active sees only states set after it
     * subscribed; sharing stops when the last collector leaves.
     */
    val versionState = versionFlow.shareIn(scope, SharingStarted.WhileSubscribed(), 0)

    private var checking = false

    fun checkVersion(force: Boolean) {
        // With a check in flight, a plain call does nothing; force starts a second request anyway,
        // and whichever finishes last sets the flow value.
        if (checking && !force) return
        checking = true

        CoroutineScope(AppDispatchers.io).launch {
            try {
                val response = ApiHolder.api.checkUpdate(UpdatePaths.path.url())

                val state: ResultState<VersionResponse> = if (response.isSucceed) {
                    SuccessState(response)
                } else {
                    ErrorState(response.code, response.msg)
                }

                // Cleared on both paths so a later non-forced call is not blocked for good.
                checking = false
                versionFlow.value = state
            } catch (e: Exception) {
                checking = false
                versionFlow.value = LoadingState(0, e, e.message ?: "unkonwn error")
                Log.printErrStackTrace("UpdateChecker", e, "update check failed.")
            }
        }
    }

    private val downloader by lazy { Downloader() }

    /**
     * Holds the finished apk, or null after a failure; apkState re-shares it with no replay.
     */
    private val apkFlow = MutableStateFlow<File?>(null)

    val apkState = apkFlow.shareIn(scope, SharingStarted.WhileSubscribed(), 0)

    var downloading = false
        private set

    var updateApk: File? = null
        private set

    /**
     * Returns the .suc marker path, not the apk: version 2.1 gives
     * update-version/update-2.1.apk.suc, under externalCacheDir or filesDir when that is null.
     */
    fun getApkFile(
        versionName: String
    ): File =
        File(
            File(UpdatePaths.host.externalCacheDir ?: UpdatePaths.host.filesDir, "update-version"),
            "update-$versionName.apk.suc"
        )

    fun startDownload(url: String, versionName: String) {
        downloading = true

        CoroutineScope(AppDispatchers.io).launch {
            val dir = File(UpdatePaths.host.externalCacheDir ?: UpdatePaths.host.filesDir, "update-version")
            val apkFile = File(dir, "update-$versionName.apk")

            // Reuse the apk when its marker file is less than an hour old
            if (apkFile.exists()) {
                val sucFile = getApkFile(versionName)
                // The reuse window is 60*60*1000 = 3,600,000 ms, so a marker written at time t
                // counts until t + 3,600,000.
                if (sucFile.exists() && sucFile.lastModified() + 60 * 60 * 1000 > System.currentTimeMillis()) {
                    downloading = false
                    updateApk = apkFile
                    apkFlow.value = apkFile
                    return@launch
                }
            }

            // Cancel a download already running for this url
            val runningCall = downloader.calls[url]
            // Keeps one download per url: the old call is cancelled, its listener told, and both
            // map entries dropped before new ones are stored.
            if (runningCall != null) {
                runningCall.cancel()
                downloader.listeners[url]?.onCancel()
                downloader.calls.remove(url)
                downloader.listeners.remove(url)
            }

            val listener = object : DownloadListener {
                // Called on this coroutine's IO thread for bad urls, request errors, missing
                // bodies and unknown sizes; the flow update is posted to the main dispatcher.
                override fun onFailure(exception: Exception) {
                    downloading = false
                    updateApk = null

                    Log.printErrStackTrace("UpdateChecker", exception, "download update apk failed!")

                    this@launch.launch(AppDispatchers.main) {
                        apkFlow.value = null
                    }
                }

                override fun onCancel() = Unit

                override fun onStream(inputStream: InputStream, contentLength: Long, contentType: Long) {
                    // Wiping the directory also deletes any old .suc marker, so a marker only
                    // exists once the write below completes; the loop then removes whatever
                    // entries remain, ignoring errors.
                    FileUtils.clearDirectory(dir)

                    dir.listFiles().forEach {
                        if (it == null) return@forEach

                        try {
                            if (it.isDirectory) FileUtils.deleteRecursively(it)
                        } catch (e: Exception) {
                            Unit
                        }

                        try {
                            it.delete()
                        } catch (e: Exception) {
                            Unit
                        }
                    }

                    var output: OutputStream? = null
                    var failed = false
                    try {
                        output = apkFile.outputStream()

                        // Copies in 4 KB chunks until read returns -1; any Throwable only marks
                        // the copy failed, leaving the partial apk without a marker.
                        val buffer = ByteArray(4 * 1024)

                        var read: Int
                        while (inputStream.read(buffer).also { read = it } != -1) {
                            output.write(buffer, 0, read)
                        }
                        output.flush()
                    } catch (e: Throwable) {
                        failed = true
                    } finally {
                        // Both streams are closed whatever happened, and close errors are
                        // swallowed so they cannot turn a finished copy into a failure.
                        try {
                            inputStream.close()
                        } catch (e: IOException) {
                        }
                        try {
                            output?.close()
                        } catch (e: IOException) {
                        }
                    }

                    if (failed) {
                        this@launch.launch(AppDispatchers.main) {
                            downloading = false
                            updateApk = null

                            apkFlow.value = null
                        }
                    } else {
                        this@launch.launch(AppDispatchers.main) {
                            downloading = false

                            // Made only on success; its lastModified starts the one-hour reuse
                            // window checked above.
                            getApkFile(versionName).apply {
                                createNewFile()
                            }

                            updateApk = apkFile
                            apkFlow.value = apkFile
                        }
                    }
                }
            }
            downloader.listeners[url] = listener

            val builder = Request.Builder()
            try {
                builder.url(url)
            } catch (e: Exception) {
                android.util.Log.e("OkDownloader", "build doownload url failed: $e")
                listener.onFailure(e)
                return@launch
            }
            val call = downloader.client.newCall(builder.build())
            // Stored so a later startDownload for the same url can cancel this call while execute
            // runs.
            downloader.calls[url] = call

            val response: Response
            try {
                response = FirebasePerfOkHttpClient.execute(call)
            } catch (e: IOException) {
                android.util.Log.e("OkDownloader", "execute download request failed: ${e.message}")
                listener.onFailure(RequestException(url, e))
                return@launch
            }
            // Once execute returns the entries are dropped, so a newer request for this url will
            // not cancel this one while it streams.
            downloader.calls.remove(url)
            downloader.listeners.remove(url)

            val body = response.body
            if (body == null) {
                listener.onFailure(EmptyBodyException("response has no body!"))
            } else {
                val headers = response.headers
                val headerMap = HashMap<String, String?>()
                // Names are gathered case-insensitively, so content-type and Content-Type collapse
                // into one key keeping the first spelling seen.
                val names = TreeSet(String.CASE_INSENSITIVE_ORDER)
                for (i in 0 until headers.size) {
                    names.add(headers.name(i))
                }
                for (name in Collections.unmodifiableSet(names)) {
                    headerMap[name] = headers[name]
                }

                val length = headers["Content-Length"]?.toLong() ?: 0L
                try {
                    val chunked = "chunked".equals(headerMap["Transfer-Encoding"], ignoreCase = true)
                    // Content-Length 5000 passes; a missing length passes only with
                    // Transfer-Encoding chunked, going on with length 0; otherwise the response is
                    // closed and the listener fails.
                    if (length <= 0L && !chunked) {
                        throw UnknownSizeException("can't know size of download, giving up")
                    }
                } catch (e: UnknownSizeException) {
                    response.close()
                    listener.onFailure(e)
                    return@launch
                }

                // The copy runs on this IO coroutine; the header length is passed as the third
                // argument.
                listener.onStream(body.source().inputStream(), 0L, length)
            }
        }
    }
}
