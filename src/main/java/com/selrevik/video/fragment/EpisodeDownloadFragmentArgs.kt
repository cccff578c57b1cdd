/*
 * Holds the single required navigation argument, seriesIdCode, for this fragment. fromBundle
 * rebuilds it from a Bundle and rejects a missing key or a null value. Equality and hash depend
 * only on that string.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class EpisodeDownloadFragmentArgs(
  val seriesIdCode: String
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EpisodeDownloadFragmentArgs) return false
    if (seriesIdCode != other.seriesIdCode) return false
    return true
  }

  override fun hashCode(): Int = seriesIdCode.hashCode()

  override fun toString(): String = "EpisodeDownloadFragmentArgs(seriesIdCode=$seriesIdCode)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EpisodeDownloadFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(EpisodeDownloadFragmentArgs::class.java.classLoader)
      val __seriesIdCode : String?
      if (bundle.containsKey("seriesIdCode")) {
        __seriesIdCode = bundle.getString("seriesIdCode")
        if (__seriesIdCode == null) {
          throw IllegalArgumentException("Argument \"seriesIdCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"seriesIdCode\" is missing and does not have an android:defaultValue")
      }
      return EpisodeDownloadFragmentArgs(__seriesIdCode)
    }
  }
}
