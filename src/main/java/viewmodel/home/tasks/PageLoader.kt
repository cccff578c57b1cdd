package viewmodel.home.tasks

import com.selrevik.video.bean.netapi.BaseMoreResponse

/**
 * Turns one reply of a paged source into the rows its list shows; [firstPage] is true for the
 * first page.
 */
fun interface PageLoader {
    fun rows(response: BaseMoreResponse<*>, firstPage: Boolean): List<Any>
}
