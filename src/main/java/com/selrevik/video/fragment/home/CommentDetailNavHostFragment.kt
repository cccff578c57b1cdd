package com.selrevik.video.fragment.home

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import com.selrevik.video.bean.parcel.Episode
import state.LockHolder

/**
 * The host of an episode's detail pages: shows a page by its index in the host's graph, and keeps
 * the episode the pages show.
 */
class CommentDetailNavHostFragment : NavHostFragment() {
    class DetailViewModel : ViewModel() {
        val currentEpisode = LockHolder<Episode?>(null)
    }

    val detailViewModel: DetailViewModel by viewModels()

    fun navigateTo(page: Int) {
        navController.graph.toList().getOrNull(page)?.let { navController.navigate(it.id) }
    }
}
