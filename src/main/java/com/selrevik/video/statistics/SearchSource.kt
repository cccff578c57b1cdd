package com.selrevik.video.statistics

/**
 * Where a searched keyword came from, as reported with the search: typed, a hot word, the
 * history, the field's hint, or text handed in by another screen.
 */
enum class SearchSource {
    INPUT, HOT, HISTORY, HINT, OUTSIDE
}
