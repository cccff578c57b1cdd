/*
 * Presents a byte string whose bytes live in several array slices instead of one array. The
 * directory has two halves of segments.size ints each: the first holds each segment's cumulative
 * end offset in the logical string, the second its start index inside its own array. Accessors
 * walk both halves together, either over all segments or from the segment found by segmentIndex
 * onward, while formatting methods first build a contiguous ByteString.
 */
package bytes

import java.security.MessageDigest
import scope.CoroutineScopeFactory

/**
 * The base class receives only an empty array; the content is read from segments and directory by
 * the overrides below.
 */
class SegmentedByteString(
        @JvmField @Transient val segments: Array<ByteArray>,
        @JvmField @Transient val directory: IntArray) : ByteString(ByteString.EMPTY.data) {

    /**
     * Segments and directory are transient, so Java serialization writes a contiguous byte string
     * with the same bytes instead.
     */
    private fun writeReplace(): Any {
        // Serialize as a normal byte string.
        return toByteString()
    }

    /**
     * The last cumulative end offset is the total length; for directory [3, 7, 0, 2] that is 7.
     */
    override val size: Int
        get() = directory[segments.size - 1]

    override fun base64(): String {
        return toByteString().base64()
    }

    override fun digest(algorithm: String): ByteString {
        val digest = MessageDigest.getInstance(algorithm)
        val segmentsLength = segments.size
        var s = 0
        // Feeds the slices to the digest in logical order; with directory [3, 7, 0, 2] it hashes 3
        // bytes of segment 0 from index 0, then 7 - 3 = 4 bytes of segment 1 from index 2.
        for (i in 0 until segmentsLength) {
            val pos = directory[segmentsLength + i]
            val limit = directory[i]
            digest.update(segments[i], pos, limit - s)
            s = limit
        }
        return ByteString(digest.digest())
    }

    override fun hex(): String {
        return toByteString().hex()
    }

    override fun toAsciiLowercase(): ByteString {
        return toByteString().toAsciiLowercase()
    }

    override fun getByte(pos: Int): Byte {
        Util2.checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1)
        val segment = CoroutineScopeFactory.segmentIndex(this, pos)
        // With directory [3, 7, 0, 2] and pos 5 in segment 1, segmentPos is 3, segmentOffset is 2
        // and the array index is 5 - 3 + 2 = 4.
        val segmentPos = if (segment == 0) 0 else directory[segment - 1]
        val segmentOffset = directory[segments.size + segment]
        return segments[segment][pos - segmentPos + segmentOffset]
    }

    override fun rangeEquals(offset: Int, other: ByteString, otherOffset: Int, byteCount: Int): Boolean {
        var offset = offset
        var otherOffset = otherOffset
        // Only this side's bounds are checked here; other's range is left to other.rangeEquals,
        // and a zero byteCount at a valid offset returns true without entering the loop.
        if (offset < 0 || offset > size - byteCount) return false

        // Go segment-by-segment through this SegmentedByteString, comparing each slice with `other`.
        val endOffset = offset + byteCount
        var segment = CoroutineScopeFactory.segmentIndex(this, offset)
        while (offset < endOffset) {
            val segmentPos = if (segment == 0) 0 else directory[segment - 1]
            val segmentLimit = directory[segment] - segmentPos
            // Here segmentLimit is the segment's length, so segmentLimit + segmentPos is its
            // logical end; each pass compares up to that end or endOffset, whichever comes first.
            val byteCount = minOf(endOffset, segmentLimit + segmentPos) - offset

            val arrayOffset = offset - (if (segment == 0) 0 else directory[segment - 1]) + directory[segments.size + segment]
            if (!other.rangeEquals(otherOffset, segments[segment], arrayOffset, byteCount)) {
                return false
            }

            otherOffset += byteCount
            offset += byteCount
            segment++
        }
        return true
    }

    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        var offset = offset
        var otherOffset = otherOffset
        if (offset < 0 || offset > size - byteCount ||
                otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        }

        // Go segment-by-segment through this SegmentedByteString, comparing each slice with `other`.
        val endOffset = offset + byteCount
        var segment = CoroutineScopeFactory.segmentIndex(this, offset)
        while (offset < endOffset) {
            val segmentPos = if (segment == 0) 0 else directory[segment - 1]
            val segmentLimit = directory[segment] - segmentPos
            val byteCount = minOf(endOffset, segmentLimit + segmentPos) - offset

            val arrayOffset = offset - (if (segment == 0) 0 else directory[segment - 1]) + directory[segments.size + segment]
            if (!Util2.arrayRangeEquals(segments[segment], arrayOffset, other, otherOffset, byteCount)) {
                return false
            }

            otherOffset += byteCount
            offset += byteCount
            segment++
        }
        return true
    }

    override fun write(buffer: Buffer, offset: Int, byteCount: Int) {
        var offset = offset
        val limit = offset + byteCount
        var segment = CoroutineScopeFactory.segmentIndex(this, offset)
        while (offset < limit) {
            // In this method segmentLimit is the segment's logical start and segmentOffset its
            // length, the reverse of the names in rangeEquals.
            val segmentLimit = if (segment == 0) 0 else directory[segment - 1]
            val segmentOffset = directory[segment] - segmentLimit

            // Link a new segment over this slice into the buffer's circular segment list.
            val b = minOf(limit, segmentOffset + segmentLimit) - offset
            val pos = offset - (if (segment == 0) 0 else directory[segment - 1]) + directory[segments.size + segment]
            val s = Segment(segments[segment], pos, pos + b, true, false)
            // An empty buffer gets a one-node circular list pointing at itself; otherwise the node
            // is pushed after the tail, head.prev, so the slices keep their order.
            if (buffer.head == null) {
                s.prev = s
                s.next = s.prev
                buffer.head = s.next
            } else {
                buffer.head!!.prev!!.push(s)
            }

            offset += b
            segment++
        }
        buffer.size += byteCount
    }

    override fun internalArray(): ByteArray = toByteArray()

    override fun toByteArray(): ByteArray {
        val result = ByteArray(size)
        val segmentsLength = segments.size
        var s = 0
        var p = 0
        for (i in 0 until segmentsLength) {
            val pos = directory[segmentsLength + i]
            val limit = directory[i]
            val byteCount = limit - s
            segments[i].copyInto(result, p, pos, pos + byteCount)
            p += byteCount
            s = limit  // limit of this segment == start of the next.
        }
        return result
    }

    fun toByteString(): ByteString = ByteString(toByteArray())

    override fun toString(): String {
        return toByteString().toString()
    }

    override fun equals(obj: Any?): Boolean {
        if (obj === this) {
            return true
        } else if (obj is ByteString) {
            val that = obj
            // Equal sizes plus a full rangeEquals make any ByteString with the same bytes equal,
            // however either side is segmented.
            return that.size == size && rangeEquals(0, that, 0, size)
        }
        return false
    }

    override fun hashCode(): Int {
        // A cached value of 0 means not yet computed, so content whose hash works out to 0 is
        // recomputed on every call.
        var result = hash
        if (result != 0) return result

        result = 1
        val segmentsLength = segments.size
        var s = 0
        for (i in 0 until segmentsLength) {
            val pos = directory[segmentsLength + i]
            val limit = directory[i]
            val segment = segments[i]
            var j = pos
            val limitJ = pos + (limit - s)
            while (j < limitJ) {
                // Bytes are folded in logical order, so the result depends only on the content,
                // not on how it is split into segments.
                result = 31 * result + segment[j]
                j++
            }
            s = limit
        }
        hash = result
        return result
    }

}
