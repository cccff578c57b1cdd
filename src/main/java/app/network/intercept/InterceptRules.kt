/*
 * Builds, once at first use, two rewriters and one observer. The rewriters copy the request's
 * show_id_code into JSON entries of two endpoints, and the observer clears the stored user when
 * the response code is 103. The rewriters fall back to the untouched text whenever parsing or
 * editing fails.
 */
package app.network.intercept

import app.network.intercept.ApiInterceptor.ContentRewriter
import app.network.intercept.ApiInterceptor.ResponseObserver
import app.store.SessionStore
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.selrevik.video.bean.netapi.BaseResponse
import serialization.GsonHolder
import okhttp3.HttpUrl
import okhttp3.Request
import java.util.HashSet

object InterceptRules {

    /**
     * HashSet iteration does not follow the order in which the rules were added.
     */
    val contentRewriters: HashSet<ContentRewriter> = HashSet()
    val responseObservers: HashSet<ResponseObserver> = HashSet()

    init {
        // copies the requested show_id_code onto every play of the show detail
        val rule1 = object : ContentRewriter {
            // Only this exact decoded path matches; the query string plays no part.
            override fun matches(url: HttpUrl): Boolean = url.toUri().path == "/show/detail/ANDROID/1.0"

            override fun rewrite(request: Request, content: String): String {
                val showIdCode = request.url.queryParameter("show_id_code")
                try {
                    val jsonTree = JsonParser.parseString(content).asJsonObject
                    // A missing entity or plays member yields null, and the edit is skipped.
                    jsonTree.getAsJsonObject("entity")?.run {
                        // An element that is not an object throws, and the original content is
                        // returned with earlier edits discarded.
                        getAsJsonArray("plays")?.forEach { it1 ->
                            val jsonObj = it1.asJsonObject
                            jsonObj.remove("showIdCode")
                            // Remove then add replaces any old value. For example,
                            // show_id_code=abc gives "showIdCode":"abc", and a missing parameter
                            // gives JSON null.
                            jsonObj.add("showIdCode", showIdCode?.run { JsonPrimitive(this) } ?: JsonNull.INSTANCE)
                        }
                    }
                    return jsonTree.toString()
                } catch (ignore: Exception) {
                }
                return content
            }
        }

        // copies the requested show_id_code onto every entry of the play list
        val rule2 = object : ContentRewriter {
            override fun matches(url: HttpUrl): Boolean = url.toUri().path == "/show/play/list/ANDROID/1.0"

            override fun rewrite(request: Request, content: String): String {
                val showIdCode = request.url.queryParameter("show_id_code")
                try {
                    val jsonTree = JsonParser.parseString(content).asJsonObject
                    // Applies the same stamping to each entry of the top-level list array.
                    jsonTree.getAsJsonArray("list")?.forEach { it1 ->
                        val jsonObj = it1.asJsonObject
                        jsonObj.remove("showIdCode")
                        jsonObj.add("showIdCode", showIdCode?.run { JsonPrimitive(this) } ?: JsonNull.INSTANCE)
                    }
                    return jsonTree.toString()
                } catch (ignore: Exception) {
                }
                return content
            }
        }

        // response code 103 clears the stored user
        val rule3 = object : ResponseObserver {
            override fun onResponse(request: Request, content: String) {
                // A parse exception from fromJson is not caught here and goes to whoever calls
                // onResponse; empty content yields null and is ignored.
                GsonHolder.gson.fromJson(content, BaseResponse::class.java)?.let {
                    if (it.code == 103)
                        SessionStore.instance.userInfo = null
                }
            }
        }

        contentRewriters += rule1
        contentRewriters += rule2
        responseObservers += rule3
    }
}
