/*
 * Navigation directions for the search action that pack the category id, the optional search text
 * and the source page into a Bundle under fixed keys.
 */
package app.search.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrevik.video.R

data class ActionToSearchArgs(
    val searchText: String?,
    val sourcePage: String,
    val catId: Int
) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_search

    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("cat_id", catId)
            // A null searchText is still written, so the key is present with a null value.
            result.putString("search_text", searchText)
            result.putString("source_page", sourcePage)
            return result
        }

    override fun toString(): String =
        "ActionToSearch(searchText=" + searchText + ", sourcePage=" + sourcePage + ", catId=" + catId + ")"
}
