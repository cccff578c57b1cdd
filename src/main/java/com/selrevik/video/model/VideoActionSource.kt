/*
 * Names the entry points a video action can come from, with NONE as the fallback value.
 */
package com.selrevik.video.model

enum class VideoActionSource {
    HOME_RECOMMEND,
    HOME_RECOMMEND_BANNER,
    HOME_OTHER,
    HOME_OTHER_BANNER,
    SEARCH,
    FILTER,
    DOWNLOAD_SERIES,
    DOWNLOAD_EP,
    DETAIL_RECOMMEND,
    FAVORITE,
    HISTORY,
    USER_PAGE,
    COMMENT_DETAIL,

    NONE
}
