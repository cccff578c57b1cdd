package download

import callback.DownloadListener
import okhttp3.Call
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap

/**
 * The running file downloads, by url, with their listeners, and the client they run on.
 */
class Downloader {
    val calls: MutableMap<String, Call> = ConcurrentHashMap()
    val listeners: MutableMap<String, DownloadListener> = ConcurrentHashMap()
    val client: OkHttpClient = OkHttpClient()
}
