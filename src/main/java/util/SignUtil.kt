package util

import java.security.MessageDigest

/**
 * Request signatures and store names: the MD5 of a text, as hex.
 */
object SignUtil {
    @JvmStatic
    fun getMD5String(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun createSign(text: String): String = getMD5String(text)
}
