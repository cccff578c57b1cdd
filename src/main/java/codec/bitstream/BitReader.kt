package codec.bitstream

open class BitReader {
    var data: Any = arrayOfNulls<Any>(16)
    var bytePos = 0
    var bitPos = 0

    constructor() {}

    constructor(data: ByteArray, bytePos: Int, bitPos: Int) {
        this.data=data
        this.bytePos = bytePos
        this.bitPos = bitPos
    }

    constructor(data: ByteArray) {
        this.data = data
    }

    /**
     * Needs data to be a ByteArray, so it throws on the default object array. Example: size 4,
     * bytePos 1, bitPos 3 gives 3*8-3 = 21.
     */
    fun bitsLeft(): Int = ((data as ByteArray).size - bytePos) * 8 - bitPos

    // doubles the backing object array, moving the elements from bytePos on to the front
    @Suppress("UNCHECKED_CAST")
    fun expand() {
        val data = this.data as Array<Any?>
        val len = data.size
        val newData = arrayOfNulls<Any>(len shl 1)
        data.copyInto(newData, 0, bytePos)
        (this.data as Array<Any?>).copyInto(newData, len - bytePos, 0, bytePos)
        this.data = newData
        bytePos = 0
        bitPos = len
    }

    fun readBits(n: Int): Int {
        // The result is an Int, so at most 32 bits, and never more than remain. With n = 32 the
        // top bit lands in the sign bit.
        if (n <= 0 || n > 32 || n > bitsLeft()) {
            throw IllegalArgumentException(n.toString())
        }

        var refBits = n
        var nRes = 0

        // first take the unread bits of a partly read byte
        if (bitPos > 0) {
            // bits still unread in the current byte
            val cbBitsNext = 8 - bitPos

            // take no more than requested
            val cbTake = if (refBits < cbBitsNext) refBits else cbBitsNext
            val cbShift = cbBitsNext - cbTake
            // Example: bitPos 2, n 3 gives cbTake 3, cbShift 3 and mask 0x38.
            val mask = (255 shr (8 - cbTake)) shl cbShift
            nRes = (mask and (data as ByteArray)[bytePos].toInt()) shr cbShift

            refBits -= cbTake
            bitPos += cbTake

            // The current byte is used up, so the next read starts at the top of the following
            // byte.
            if (bitPos == 8) {
                bitPos = 0
                bytePos++
            }
        }

        // read any full bytes we need
        if (refBits > 0) {

            while(refBits >= 8){
                // The 0xFF mask stops a sign-extended byte from setting higher bits.
                nRes = (nRes shl 8) or ((data as ByteArray)[bytePos].toInt() and 0xFF)
                bytePos++
                refBits -= 8
            }

            // then the leading bits of the next byte
            if (refBits > 0) {
                val cbLastBits = 8 - refBits
                nRes = nRes shl refBits
                // The mask is applied before the shift, keeping only the top refBits bits of the
                // byte.
                nRes = nRes or (((255 shr cbLastBits) shl cbLastBits) and (data as ByteArray)[bytePos].toInt() shr cbLastBits)
                bitPos += refBits
            }
        }

        return nRes
    }
}
