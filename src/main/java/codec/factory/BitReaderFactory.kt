/*
 * Declares a contract for building a BitReader from a byte array.
 */
package codec.factory

import codec.bitstream.BitReader as Decoder
import kotlin.ByteArray as ByteSource

interface BitReaderFactory {
    fun createReader(source: ByteSource): Decoder
}
