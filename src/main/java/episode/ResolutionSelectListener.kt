package episode

import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.view.dialog.BottomSelectDialog

/** A resolution picked in the introduction's picker: the player switches to it. */
class ResolutionSelectListener(private val fragment: EpisodeIntroduction) : BottomSelectDialog.OnItemSelectListener<String> {
    override fun onItemSelected(data: String, position: Int) {
        fragment.viewModel.resolutionIndex.value = position
        fragment.viewModel.reloadPlaylist()
    }
}
