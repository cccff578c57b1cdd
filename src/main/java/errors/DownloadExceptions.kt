/*
 * Exception types for failed downloads.
 */
package errors

import java.io.IOException

class EmptyBodyException(message: String) : Exception(message)

/**
 * Keeps the failing url, and the IOException becomes the cause.
 */
class RequestException(val url: String, cause: IOException) : Exception("request $url failed: ${cause.message}", cause)

class UnknownSizeException(message: String) : Exception(message)
