package com.flurry.android

/** Event and page parameters: a map that starts with one pair. */
object a_2 {
    @JvmStatic
    fun a(key: String, value: String): MutableMap<String, String> = hashMapOf(key to value)
}
