package episode

import com.selrevik.video.bean.parcel.PlaySource
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.view.dialog.BottomSelectDialog

/** A source picked in the introduction's picker: the player switches to it. */
class EpisodeSelectListener(private val fragment: EpisodeIntroduction) : BottomSelectDialog.OnItemSelectListener<PlaySource> {
    override fun onItemSelected(data: PlaySource, position: Int) {
        fragment.viewModel.sourceIndex.value = position
        fragment.viewModel.reloadPlaylist()
    }
}
