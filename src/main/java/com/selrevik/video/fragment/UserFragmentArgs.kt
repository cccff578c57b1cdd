/*
 * Carries the required user id navigation argument; fromBundle reads it under "user_id".
 */
package com.selrevik.video.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class UserFragmentArgs(
		val userId: Int
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): UserFragmentArgs {
			bundle.setClassLoader(UserFragmentArgs::class.java.classLoader)
			val __userId : Int
			// A missing key throws IllegalArgumentException, since there is no default value.
			if (bundle.containsKey("user_id")) {
				__userId = bundle.getInt("user_id")
			} else {
				throw IllegalArgumentException("Required argument \"user_id\" is missing and does not have an android:defaultValue")
			}
			return UserFragmentArgs(__userId)
		}
	}
}
