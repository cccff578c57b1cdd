/*
 * Supplies a flat paging source with daily tasks, fetching each page from the API at 20 items per
 * request.
 */
package com.selrevik.video.viewmodel.home

import api.ApiService
import com.selrevik.video.bean.netapi.response.DailyTaskListResponse
import com.selrevik.video.bean.parcel.DailyTask
import com.selrevik.video.repo.FlatPagingSource

class DailyTaskPagingSource : FlatPagingSource<DailyTask, DailyTaskListResponse>() {
    override suspend fun loadPage(page: String): DailyTaskListResponse {
        // The page key passes through unchanged, and the page size is fixed at 20.
        return ApiService.api.dailyTaskList(page, 20)
    }
}
