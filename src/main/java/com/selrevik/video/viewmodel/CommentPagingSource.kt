package com.selrevik.video.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.ApiClient
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Episode

/**
 * Pages the comments of the episode in [trigger] (sorted by hot when its last flag is set), or,
 * while the view model holds a root comment, the replies in that comment's thread. The key is the
 * server's `start` cursor; a response with `more` 0 ends the list.
 */
class CommentPagingSource(
    private val viewModel: CommentViewModel,
    private val trigger: Pair<Boolean, Pair<Episode, Boolean>>,
) : PagingSource<String, EpComment>() {
    override fun getRefreshKey(state: PagingState<String, EpComment>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, EpComment> {
        val episode = trigger.second.first
        return try {
            val response = ApiClient.commentService.getComments(
                episode.showIdCode, episode.playIdCode, viewModel.rootComment.value?.id ?: 0L,
                if (trigger.second.second) 1 else 0, params.key,
            )
            if (!response.isSucceed) return LoadResult.Error(IllegalStateException(response.msg))
            // A thread opened by its id alone (a message, a story) takes its first comment from the answer.
            response.comment?.takeIf { it.id == viewModel.rootComment.value?.id }?.let { viewModel.rootComment.postValue(it) }
            LoadResult.Page(response.list.orEmpty(), null, response.start.takeIf { response.hasMore })
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
