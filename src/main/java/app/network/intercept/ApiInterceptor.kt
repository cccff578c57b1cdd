/*
 * Rewrites each outgoing API call and the body that comes back. signRequest moves calls for the
 * API host to the test or live base URL, appends shared query parameters and a lowercase sign over
 * the sorted parameters. intercept sends the signed request and turns a successful body into text,
 * either plain or through signer. It shows that text to every observer, passes it through each
 * matching rewriter and rebuilds the response around the result. Any throwable on this path
 * becomes a synthetic 400 response instead of propagating.
 */
package app.network.intercept

import app.store.SessionStore
import com.tencent.mars.xlog.Log
import app.AppContextHolder
import common.AppSettings
import core.StringCipher
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import ui.ViewAnimUtils
import util.SignUtil
import util.StringUtils
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.Locale
import java.util.SortedMap
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArraySet

class ApiInterceptor : Interceptor {
    val signer = StringCipher("YOUR_CIPHER_KEY")
    /**
     * Rewriters run in insertion order, and each one receives the previous one's output. The
     * copy-on-write set lets rules be added or removed while a call is iterating it.
     */
    val contentRewriters: MutableSet<ContentRewriter> = CopyOnWriteArraySet()
    /**
     * Observers get the decoded text before any rewriter has changed it.
     */
    val responseObservers: MutableSet<ResponseObserver> = CopyOnWriteArraySet()

    interface ResponseObserver {
        fun onResponse(request: Request, content: String)
    }

    interface ContentRewriter {
        fun matches(url: HttpUrl): Boolean
        fun rewrite(request: Request, content: String): String
    }

    @Throws(IOException::class)
    fun signRequest(request: Request, originUrl: HttpUrl): Request {
        val requestBuilder: Request.Builder = request.newBuilder()
        val urlBuilder: HttpUrl.Builder = originUrl.newBuilder()
        // This is a substring test against the whole base URL string, so any host that appears
        // inside it is redirected. Scheme, host and port come from the chosen base, while path and
        // query are kept.
        if (ServiceLocator.baseUrl.contains(originUrl.host)) {  // pick the test or the live API host
            val target = (
                if (ViewAnimUtils.isTestMode()) {
                    ServiceLocator.testBaseUrl
                } else {
                    ServiceLocator.baseUrl
                }
            ).toHttpUrl()
            urlBuilder.scheme(target.scheme).host(target.host).port(target.port)
        } else {
            urlBuilder.host(originUrl.host) // keep the original host
        }
        val params: MutableMap<String, String> = HashMap()
        params["market_id"] = AppContextHolder.marketId
        // With no logged-in user, _key is sent empty, and empty values are left out of the sign.
        params["_key"] = SessionStore.instance.userInfo?.key ?: ""
        params["device_code"] = AppContextHolder.deviceCode
        params["versioncode"] = AppContextHolder.versionCode.toString() + ""
        params["app_version"] = AppContextHolder.appVersion
        val packageName: String = AppContextHolder.context.packageName
        params["app_name"] = packageName
        params["platform"] = "2"
        params["_ts"] = System.currentTimeMillis().toString() + ""
        params["oid"] = AppSettings.oid
        if (ViewAnimUtils.isTestMode()) {
            // intercept reads this flag back from the signed URL to decide whether to skip
            // decryption.
            params["_No_Encrypt_"] = "1"
        }
        // addQueryParameter appends, so a name already in the original URL appears twice; for
        // example, an original _ts=5 stays next to the new _ts.
        for (key in params.keys) {
            urlBuilder.addQueryParameter(key!!, params[key])
        }

        // get all params
        val allParams: MutableMap<String, String> = HashMap()
        // queryParameter returns the first value for a name, so a repeated name adds one value to
        // the signature. A parameter with no value counts as empty and is left out of the signature.
        for (key in originUrl.queryParameterNames) {
            allParams[key] = originUrl.queryParameter(key) ?: ""
        }
        // putAll lets the shared values win in the sign, so in that example the new _ts is signed
        // and _ts=5 is not.
        allParams.putAll(params)
        // no body parameters are collected, so the body part of the signature stays empty
        val bodyParams = HashMap<String, String>()
        val signStr = StringBuffer()
        signStr.append("__QUERY::")
        // TreeMap sorts by plain String order: uppercase before '_' before lowercase. So
        // _No_Encrypt_ precedes _key, which precedes _ts and then app_name.
        val treeParams: SortedMap<String, String> = TreeMap(allParams)
        for ((key, value) in treeParams) {
            //ignore empty paramName and empty paramValue
            if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value) && "sign" != key) {
                signStr.append(key).append('=').append(value).append('&')
            }
        }
        // With a=1 and an empty b, the string so far is "__QUERY::a=1&"; the trailing ampersand
        // stays and "__BODY::" follows it directly.
        signStr.append("__BODY::")
        val bodyTreeParams: SortedMap<String, String> = TreeMap(bodyParams)
        for ((key, value) in bodyTreeParams) {
            //ignore empty paramName and empty paramValue
            if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                signStr.append(key).append('=').append(value).append('&')
            }
        }
        signStr.append("__KEY::").append("YOUR_SIGN_KEY")
        val sign: String = SignUtil.createSign(signStr.toString()).lowercase(Locale.getDefault())
        // sign is appended after every other parameter. A sign already in the original URL stays
        // in the URL but is not signed over.
        urlBuilder.addQueryParameter("sign", sign)
        requestBuilder.url(urlBuilder.build())
        val request1: Request = requestBuilder.build()
        return request1
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realRequest: Request = chain.request()
        var originUrl: HttpUrl = realRequest.url

        try {
            // Signing sits inside the try, so an invalid base URL, for which toHttpUrl throws
            // IllegalArgumentException, also ends in the 400 response.
            val request1: Request = signRequest(realRequest, originUrl)
            val raw: Response = chain.proceed(request1)
            // Non-2xx responses go back untouched, with no decryption, observers or rewriters.
            if (!raw.isSuccessful) {
                Log.e("FSNetworkInterceptor", "Error response : ${raw.code} ${raw.message}")
                return raw
            }
            val body: ResponseBody = raw.body!!

            // bytes() reads the whole body and closes it, which is why a new body is built below.
            val rawBytes: ByteArray = body.bytes()
            // The flag is read from the signed URL, so both test mode and an original URL carrying
            // _No_Encrypt_=1 skip decryption.
            var content = if ("1" == request1.url.queryParameter("_No_Encrypt_")) {
                rawBytes.toString(Charsets.UTF_8)
            } else {
                signer.decrypt(String(rawBytes, Charsets.UTF_8))
            }
            // An empty result throws here and the catch turns it into the 400 response.
            if (StringUtils.isEmpty(content)) {
                throw IOException("decrypt content failed : " + String(rawBytes, Charsets.UTF_8))
            }
            for (responseObserver in responseObservers) {
                responseObserver.onResponse(request1, content)
            }
            for (rewriter in contentRewriters) {
                if (rewriter.matches(request1.url)) content = rewriter.rewrite(request1, content)
            }
            // The original content type is kept, but the length is recomputed from the UTF-8 bytes
            // of the new text; for example, "é" counts as 2.
            val rawContentType: MediaType? = body.contentType()
            val strByBytes: ByteArray = content.toByteArray(StandardCharsets.UTF_8)
            return raw.newBuilder()
                .code(raw.code)
                .message(raw.message)
                .protocol(raw.protocol)
                .body(Buffer().write(strByBytes).asResponseBody(rawContentType, strByBytes.size.toLong()))
                .build()
        } catch (th: Throwable) {
            // Catching Throwable covers IOExceptions from proceed, a null body and anything thrown
            // by observers or rewriters. The caller sees a 400 whose message holds the original
            // URL and the exception message.
            return Response.Builder()
                .request(realRequest)
                .body(
                    "ACMEVIDEO BAD REQUEST".toResponseBody("application/json; charset=UTF-8".toMediaType())
                )
                .protocol(Protocol.HTTP_1_1)
                .code(HttpURLConnection.HTTP_BAD_REQUEST)
                .message(originUrl.toUri().toString() + " unknown exception by acmevideo : " + th.message)
                .build()
        }
    }
}
