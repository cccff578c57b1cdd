package com.selrevik.video.viewmodel.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selrevik.video.bean.netapi.response.Notice
import rc.f_2
import rc.h1_2

class HomeViewModel : ViewModel() {
    /**
     * Reading any of these three before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var noticeTitle: String
    lateinit var noticeContent: String
    lateinit var noticeUrl: String
    var notices: ArrayList<Notice> = arrayListOf()

    val mutableCategoryIndex = MutableLiveData(0)
    val categoryIndex: LiveData<Int> = mutableCategoryIndex

    val mutableScrollPosition = MutableLiveData(0)
    val scrollPosition: LiveData<Int> = mutableScrollPosition

    val mutableStatus = h1_2.a(HomeSourceState.Unset)
    val status: f_2<HomeSourceState> = mutableStatus

    val mutablePage = h1_2.a(0)
    val page: f_2<Int> = mutablePage

    /**
     * The !! holds because status starts as Unset and setStatus accepts only non-null states.
     */
    fun currentStatus(): HomeSourceState = mutableStatus.value!!

    fun setScrollPosition(scrollPosition: Int) {
        // LiveData.setValue must be called on the main thread.
        mutableScrollPosition.value = scrollPosition
    }

    fun setStatus(status: HomeSourceState) {
        mutableStatus.value = status
    }
}
