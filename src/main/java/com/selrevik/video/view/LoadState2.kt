package com.selrevik.video.view

/**
 * State of a page or list: nothing shown yet, loading, content, failed (retry offered) or empty.
 */
enum class LoadState2 {
    NONE, LOADING, CONTENT, ERROR, EMPTY
}
