/*
 * Routes clicks on the episode introduction screen by a fixed index. The actions are reversing the
 * episode list, stepping back through recommendation history, scrolling to the current episode,
 * opening episode, source, resolution, language and download dialogs, requesting an update, and
 * loading related series. Most branches read the view model's seriesData and do nothing while it
 * is null. The download and update branches need a login and otherwise call MainActivity's login
 * check. Choices in the source, resolution and language dialogs reach the fragment through
 * listeners built from it.
 */
package app.episode

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import app.store.SessionStore
import dispatch.AppDispatchers
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.LangSelectDialog
import com.selrevik.video.fragment.home.LangSelectDiffCallback
import com.selrevik.video.fragment.home.ResolutionSelectDialog
import com.selrevik.video.fragment.home.ResolutionSelectDiffCallback
import com.selrevik.video.fragment.home.PlaySourceDiffCallback
import com.selrevik.video.fragment.home.PlaySourceSelectDialog
import com.selrevik.video.view.dialog.EpDownloadDialog
import com.selrevik.video.view.dialog.EpSelectDialog
import episode.EpisodeSelectListener
import episode.LangSelectListener
import episode.ResolutionSelectListener
import kotlinx.coroutines.launch

/** Dispatches single click events for various UI components. */
class IntroductionClickListener(val fragment: EpisodeIntroduction, val index: Int) :
    View.OnClickListener {
  override fun onClick(v: View) {
    when (index) {
      0 -> {
        fragment.viewModel.reverseEpisodes()
      }

      1 -> {
        Analytics.AnalyticsReporter.report("video_recommend_previous", null)
        // Go back to the previously shown recommendation, if any.
        val model = fragment.viewModel
        // seriesHistory is used as a stack, so pollLast restores the most recently stored list.
        // The published size then drops by one, for example from 3 to 2.
        if (!model.seriesHistory.isEmpty()) {
          model.seriesListData.value = model.seriesHistory.pollLast()
          model.recommendHistorySize.value = model.seriesHistory.size
        }
      }

      // Does the same as index 0.
      2 -> fragment.viewModel.reverseEpisodes()

      3 -> fragment.scrollToCurrentEpisode()

      4 ->
          fragment.viewModel.seriesData.value?.let {
            val dialog = EpSelectDialog(fragment.requireActivity(), it.plays)
            dialog.ownerActivity = fragment.requireActivity()
            dialog.show()
          }

      5 ->
          fragment.viewModel.seriesData.value?.let {
            // Gets the current label text, the series' sources (empty when null) and the selected
            // index, which must already be set.
            val sourceDialog =
                PlaySourceSelectDialog(
                    fragment.requireActivity(),
                    fragment.viewBinding.durationText.text.toString(),
                    it.playSources.orEmpty(),
                    fragment.viewModel.distinctSourceIndex.value!!,
                    PlaySourceDiffCallback(),
                    EpisodeSelectListener(fragment),
                )
            sourceDialog.show()
          }

      6 ->
          fragment.viewModel.seriesData.value?.let {
            // Follows the source dialog's pattern, using resolutions and the resolution index.
            val resolutionDialog =
                ResolutionSelectDialog(
                    fragment.requireActivity(),
                    fragment.viewBinding.regionText.text.toString(),
                    it.playResolutions.orEmpty(),
                    fragment.viewModel.resolutionIndex.value!!,
                    ResolutionSelectDiffCallback(),
                    ResolutionSelectListener(fragment),
                )
            resolutionDialog.show()
          }

      7 ->
          fragment.viewModel.seriesData.value?.let {
            // Follows the same pattern for subtitle languages and the language index.
            val subTitleSelectDialog =
                LangSelectDialog(
                    fragment.requireActivity(),
                    fragment.viewBinding.subtitleText.text.toString(),
                    it.playLangs.orEmpty(),
                    fragment.viewModel.distinctLangIndex.value!!,
                    LangSelectDiffCallback(),
                    LangSelectListener(fragment),
                )
            subTitleSelectDialog.show()
          }

      8 -> {
        if (!SessionStore.instance.isLoggedIn()) {
          (fragment.requireActivity() as MainActivity).ensureLoggedIn()
        } else {
          Analytics.AnalyticsReporter.report("click_download_click", null)
          fragment.viewModel.seriesData.value?.let {
            // The dialog is only built when the episode list is present and non-empty.
            fragment.viewModel.episodesData.value?.let { episodes ->
              if (episodes.isNotEmpty()) {
                // Stored on the fragment so the open dialog can still be reached after this click
                // returns.
                fragment.downloadDialog =
                    EpDownloadDialog(
                            fragment.requireActivity(),
                            it,
                            episodes,
                            fragment.viewModel.resolutionIndex.value!!,
                        )
                        .apply { ownerActivity = fragment.requireActivity() }
                fragment.downloadDialog?.show()
              }
            }
          }
        }
      }

      9 -> {
        fragment.viewModel.seriesData.value?.let {
          if (!SessionStore.instance.isLoggedIn()) {
            (fragment.requireActivity() as MainActivity).ensureLoggedIn()
          } else {
            // Disabled before the request starts, so repeat taps cannot start more requests while
            // it is pending.
            fragment.viewBinding.loadMoreButton.isEnabled = false
            val model = fragment.viewModel
            val showIdCode = it.showIdCode
            val params = HashMap<String, String>()
            params["show_id_code"] = showIdCode
            Analytics.AnalyticsReporter.report("video_request_update", params)
            // Result of the update request, delivered to the observer below.
            val updateResult = MutableLiveData<Any?>()
            // Runs on the I/O dispatcher in the view model's scope, so it outlives this click.
            // requestUpdate gets updateResult to report into.
            model.viewModelScope.launch(AppDispatchers.io) {
              model.requestUpdate(updateResult, showIdCode)
            }
            // The view lifecycle owner stops delivery once the fragment's view is destroyed. A new
            // LiveData on each click means each observer sees only its own request's result.
            updateResult.observe(fragment.viewLifecycleOwner, UpdateObserver(fragment, 9))
          }
        }
      }

      else -> {
        // Any index not matched above reports the tap and loads related series for the current
        // show.
        fragment.viewModel.seriesData.value?.let {
          Analytics.AnalyticsReporter.report("video_recommend", null)
          fragment.loadRelatedSeries(it)
        }
      }
    }
  }
}
