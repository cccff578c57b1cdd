package app.ui

import com.youth.banner.adapter.BannerAdapter

/**
 * The banner adapter's click listener, which ActionClickListener reads as `b`; the served
 * BannerAdapter keeps it in a private field without a getter.
 */
internal val BannerAdapter<*, *>.b: Any?
    get() = BannerAdapter::class.java.getDeclaredField("mOnBannerListener").apply { isAccessible = true }.get(this)
