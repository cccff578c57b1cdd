package app.episode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dispatch.AppDispatchers
import app.request.PlayInfoRequest
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.view.dialog.BottomSelectDialog
import kotlinx.coroutines.launch

class PlaybackOptionSelectListener(
    private val index: Int,
    private val introduction: EpisodeIntroduction,
    private val series: Series
) : BottomSelectDialog.OnItemSelectListener<String> {
    
    override fun onItemSelected(data: String, position: Int) {
        // Reselecting the current position makes no request.
        if (index != position) {
            introduction.loadingDialogLazy.value.show()
            val viewModel = introduction.getViewModel()
            val showIdCode = series.showIdCode
            // All three indices must be set and the series lists non-null; the resolution comes
            // from the view model's current index.
            val langId = series.playLangs!![viewModel.playLangIndex.value!!].langId
            val sourceId = series.playSources!![viewModel.playSourceIndex.value!!].sourceId
            val resolutionId = series.playResolutions!![viewModel.playResolutionIndex.value!!]
            
            // A fresh LiveData per selection; the background request posts into it, and the
            // observer, tied to the view lifecycle, gets position as the new index.
            val result = MutableLiveData<Any>()
            viewModel.viewModelScope.launch(AppDispatchers.background) {
                PlayInfoRequest(result, showIdCode, langId, sourceId, resolutionId).invoke()
            }
            result.observe(introduction.viewLifecycleOwner, EpisodeDownloadObserver(introduction, position))
        }
    }
}
