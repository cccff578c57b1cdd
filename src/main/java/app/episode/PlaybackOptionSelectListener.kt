package app.episode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dispatch.AppDispatchers
import app.request.PlayInfoRequest
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.view.dialog.BottomSelectDialog
import kotlinx.coroutines.launch

/**
 * When a different resolution is picked in the bottom selector, requests play info for the series
 * on a background dispatcher and hands the result to EpisodeDownloadObserver.
 */
class PlaybackOptionSelectListener(
    private val index: Int,
    private val introduction: EpisodeIntroduction,
    private val series: Series
) : BottomSelectDialog.OnItemSelectListener<String> {
    
    override fun onItemSelected(data: String, position: Int) {
        // index is the currently selected position, so picking it again does nothing, not even
        // show the loading dialog.
        if (index != position) {
            introduction.loadingDialog.show()
            val viewModel = introduction.viewModel
            val showIdCode = series.showIdCode
            // The language and source indices must be set and the series lists non-null; the
            // resolution is the one picked.
            val langId = series.playLangs!![viewModel.langIndex.value!!].langId
            val sourceId = series.playSources!![viewModel.sourceIndex.value!!].sourceId
            val resolutionId = data
            
            // The request writes its states into this LiveData, which the observer below reads.
            val result = MutableLiveData<Any>()
            // Runs in the view model's scope, so the request outlives the view and is cancelled
            // only with the view model.
            viewModel.viewModelScope.launch(AppDispatchers.background) {
                PlayInfoRequest(result, showIdCode, langId, sourceId, resolutionId).invoke()
            }
            // Observed with the view lifecycle owner, so updates stop when the view is destroyed;
            // on success, position becomes the dialog's selected resolution.
            result.observe(introduction.viewLifecycleOwner, EpisodeDownloadObserver(introduction, position))
        }
    }
}
