package com.flurry.android

/** Event and page parameters: a map that starts with one pair. */
object ParamMap {
    @JvmStatic
    fun of(key: String, value: String): MutableMap<String, String> = hashMapOf(key to value)
}
