/*
 * Robolectric tests of EpSelectDialog, the episode picker sheet, shown over a plain
 * FragmentActivity with the app theme. sheet() builds count episodes with play ids p1 to pN and
 * can mark one as current in the activity-scoped PlayerViewModel before the dialog is shown. Each
 * range page of the sheet is a fragment tagged "f" plus its index. firstPageList digs out that
 * page's RecyclerView, and labels() lays it out by hand so its row texts can be read.
 */
package com.selrevik.video.episode

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.dialog.listeners.EpRangeNavigator
import com.selrevik.video.App
import com.selrevik.video.R
import com.selrevik.video.TestServer
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.view.dialog.EpSelectDialog
import com.selrevik.video.viewmodel.PlayerViewModel
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class EpisodeSheetTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .apply { setTheme(R.style.AppTheme) }
    /**
     * Scoped to the activity, so the tests read and set its state there.
     */
    private val viewModel = ViewModelProvider(activity)[PlayerViewModel::class.java]
    private val server = TestServer.server

    private fun sheet(count: Int, playing: Int? = null): EpSelectDialog {
        val episodes = (1..count).map {
            Episode().apply { showIdCode = "s"; playIdCode = "p$it"; episodeName = "$it"; displayName = "$it" }
        }
        // playing is 1-based: playing = 110 makes episodes[109], "p110", current.
        playing?.let { viewModel.currentEpisode.value = episodes[it - 1] }
        return EpSelectDialog(activity, episodes).apply {
            ownerActivity = activity
            show()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun firstPageList(page: Int = 0): RecyclerView {
        // Depth-first search that returns the first RecyclerView in the page's view tree.
        fun find(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.supportFragmentManager.findFragmentByTag("f$page")!!.requireView())!!
    }

    private fun RecyclerView.labels(): List<String> {
        // Unspecified measure specs and a 1000 by 5000 layout give a whole page of rows room to be
        // laid out as children.
        measure(0, 0)
        layout(0, 0, 1000, 5000)
        return (0 until childCount).map { (getChildAt(it).findViewById<TextView>(R.id.btn)).text.toString() }
    }

    @Test
    fun episodesArePagedFiftyToARangeTab() {
        val dialog = sheet(120)
        // 120 episodes split into tabs of 50, 50 and 20.
        assertEquals(listOf(50, 50, 20), dialog.adapter.groups.map { it.size })
        val tabs = EpRangeNavigator(dialog)
        assertEquals(3, tabs.count)
        // An even-length label is padded so that the tab texts line up.
        assertEquals("  1 - 50", (tabs.getTitleView(activity, 0) as TextView).text.toString())
        // "101 - 120" has odd length, so it gets no padding.
        assertEquals("101 - 120", (tabs.getTitleView(activity, 2) as TextView).text.toString())
        // Exactly 50 episodes give a single tab.
        assertEquals(1, EpRangeNavigator(sheet(50)).count)
    }

    @Test
    fun theOrderToggleReversesOnlyTheShownPage() {
        val dialog = sheet(120)
        assertEquals("1", firstPageList().labels().first())
        // countText toggles the order; only page 0 shows its loading flag, and the button text
        // changes to ep_select_up.
        dialog.binding.countText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, viewModel.sourceLoadingOf(0).value)
        assertEquals(false, viewModel.sourceLoadingOf(1).value)
        assertEquals(activity.getString(R.string.ep_select_up), dialog.binding.countText.text.toString())
        // The page's list is diffed off the main thread.
        TestServer.awaitMain { firstPageList().labels().first().takeIf { it == "50" } }
    }

    @Test
    fun theTitleJumpsToThePlayingEpisodesPageAndATapPlaysAnEpisode() {
        // The series code "s" matches the episodes' showIdCode.
        viewModel.restoreSeries(Series().apply { showIdCode = "s" })
        val dialog = sheet(120, playing = 110)
        // titleText jumps to the playing episode's page: episode 110 is index 109, and 109 / 50
        // gives page 2.
        dialog.binding.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, dialog.binding.episodePager.currentItem)
        val list = TestServer.awaitMain { activity.supportFragmentManager.findFragmentByTag("f2")?.let { firstPageList(2) } }
        list.labels()
        // Child 2 of page 2 is its third row: 101 + 2 gives episode p103.
        list.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("p103", viewModel.playEpisodeData.value!!.playIdCode)
        // The sheet closes once another episode plays.
        assertEquals(false, dialog.isShowing)
    }
}
