package core

import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The body cipher of the server protocol: AES (ECB, PKCS5 padding) under the MD5 of the key,
 * Base64 text on the wire.
 */
class StringCipher(key: String) {
    private val secret = SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.toByteArray()), "AES")

    /** The plain text, or "" when the text is not a cipher text under this key. */
    fun decrypt(text: String): String = try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secret)
        String(cipher.doFinal(Base64.getMimeDecoder().decode(text.trim())), Charsets.UTF_8)
    } catch (e: Exception) {
        ""
    }
}
