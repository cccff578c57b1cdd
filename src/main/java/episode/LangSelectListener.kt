package episode

import com.selrevik.video.bean.parcel.FilterLang
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.view.dialog.BottomSelectDialog

/** A language picked in the introduction's picker: the player switches to it. */
class LangSelectListener(private val fragment: EpisodeIntroduction) : BottomSelectDialog.OnItemSelectListener<FilterLang> {
    override fun onItemSelected(data: FilterLang, position: Int) {
        fragment.viewModel.langIndex.value = position
        fragment.viewModel.reloadPlaylist()
    }
}
