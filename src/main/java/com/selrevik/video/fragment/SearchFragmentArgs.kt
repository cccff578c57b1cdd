/*
 * Holds the search screen's three navigation arguments and builds them from a Bundle. cat_id is
 * optional and defaults to 1, search_text must be present but may be null, and source_page must be
 * present and non-null. equals, hashCode and toString all use the same three fields, so instances
 * with equal values compare equal.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class SearchFragmentArgs(
    val searchText: String?,
    val sourcePage: String,
    val catId: Int,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            bundle.classLoader = SearchFragmentArgs::class.java.classLoader
            val catId = if (bundle.containsKey("cat_id")) bundle.getInt("cat_id") else 1
            // Only key presence is checked: a "search_text" key mapped to null passes and gives a
            // null searchText.
            if (!bundle.containsKey("search_text")) {
                throw IllegalArgumentException("Required argument \"search_text\" is missing and does not have an android:defaultValue")
            }
            val searchText = bundle.getString("search_text")
            if (!bundle.containsKey("source_page")) {
                throw IllegalArgumentException("Required argument \"source_page\" is missing and does not have an android:defaultValue")
            }
            // Unlike search_text, a null source_page is rejected even when the key exists.
            val sourcePage = bundle.getString("source_page")
                ?: throw IllegalArgumentException("Argument \"source_page\" is marked as non-null but was passed a null value.")
            return SearchFragmentArgs(searchText, sourcePage, catId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SearchFragmentArgs) {
            return false
        }
        if (searchText != other.searchText) {
            return false
        }
        if (sourcePage != other.sourcePage) {
            return false
        }
        return catId == other.catId
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null String gives 0, so a null searchText is accepted. Null,
        // "NONE" and 1 give 31 * (31 * 0 + "NONE".hashCode()) + 1.
        var result = searchText.hashCode()
        result = 31 * result + sourcePage.hashCode()
        result = 31 * result + catId
        return result
    }

    override fun toString(): String {
        return "SearchFragmentArgs(searchText=$searchText, sourcePage=$sourcePage, catId=$catId)"
    }
}
