/*
 * Navigation arguments carrying one channelId: fromBundle reads it from a Bundle and uses 0 when
 * the key is absent, which matches the constructor's default value.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class FilterFragmentArgs(
  val channelId: Int = 0
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FilterFragmentArgs {
      bundle.classLoader = FilterFragmentArgs::class.java.classLoader
      val __channelId : Int
      if (bundle.containsKey("channelId")) {
        __channelId = bundle.getInt("channelId")
      } else {
        __channelId = 0
      }
      return FilterFragmentArgs(__channelId)
    }
  }
}
