package codec.factory

import codec.ByteSource
import codec.Decoder

interface BitReaderFactory {
    /**
     * Builds a Decoder that reads from the given source.
     */
    fun createReader(source: ByteSource): Decoder
}
