package storage

object StorageUtil {
    /** A storage folder downloads can go to; kept as JSON in the settings store. */
    data class SdcardDir(val path: String, val removable: Boolean, val available: Boolean)
}
