/*
 * Routes clicks from many lists, sheets and screens through one View.OnClickListener. Each
 * secondary constructor fixes an integer action id and stores the view's owner and item as target
 * and payload. onClick switches on that id, casts both back to the types that constructor took,
 * and runs the matching action. Many actions just forward the item to a nullable callback on an
 * adapter. The favorite toggle, follow toggle and episode play cases also use view models, login
 * state and analytics, and values held in Ref.ObjectRef or view models are read when the click
 * happens, not when the listener is built.
 */
package app.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.bzdoo.candy.upnp.RemoteDevice
import com.maxkeppeler.sheets.calendar.MonthAdapter
import com.maxkeppeler.sheets.calendar.YearAdapter
import com.selrevik.video.activity.FavoriteCreateObserver
import com.selrevik.video.activity.FavoriteDestroyObserver
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.CommentStory
import com.selrevik.video.http.response.Continent
import com.selrevik.video.bean.parcel.DailyTask
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.http.response.Region
import com.selrevik.video.bean.parcel.SearchHotWord
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageKey
import com.selrevik.video.ui.sheets.ContinentAdapter
import com.selrevik.video.ui.sheets.CountryAdapter
import com.selrevik.video.view.adapter.DailyTaskAdapter
import com.selrevik.video.view.adapter.MessageAdapter
import com.selrevik.video.view.adapter.MultipleSelectAdapter
import com.selrevik.video.view.adapter.StoryAdapter
import com.selrevik.video.view.adapter.UserMedalAdapter
import com.selrevik.video.view.adapter.detail.PlayListAdapter
import com.selrevik.video.view.adapter.detail.UpnpDeviceAdapter
import com.selrevik.video.view.adapter.filter.FilterListAdapter
import com.selrevik.video.view.adapter.search.SearchHistoryAdapter
import com.selrevik.video.view.adapter.search.SearchHotAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.view.dialog.EpSelectFragment
import com.youth.banner.R
import com.youth.banner.adapter.BannerAdapter
import analytics.Analytics
import app.calendar.CalendarDay
import dispatch.AppDispatchers
import app.listener.ItemClickListener
import network.request.CreateCollectAction
import network.request.DeleteCollectAction
import app.store.SessionStore
import java.time.Month
import java.time.Year
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Click listener shared by many views; [actionId] selects the action that runs,
 * [target] and [payload] are the objects that action works on.
 */
class ActionClickListener private constructor(
    val actionId: Int,
    val target: Any,
    val payload: Any?,
) : View.OnClickListener {

    /**
     * Id 0 stores the day callback as target and the holder itself as payload, so the day passed
     * on is whatever the holder carries at tap time, not at construction.
     */
    constructor(listener: Function1<CalendarDay, Unit>, calendarDayHolder: CalendarDayHolder) :
            this(0, listener, calendarDayHolder)

    constructor(
        monthAdapter: MonthAdapter,
        month: Month,
    ) : this(1, monthAdapter, month)

    constructor(
        yearAdapter: YearAdapter,
        year: Year,
    ) : this(2, yearAdapter, year)

    constructor(
        target: PlayerLogicView,
        owner: LifecycleOwner,
    ) : this(3, target, owner)

    /**
     * Id 11 reverses the usual order: the item is the target and the adapter is the payload, and
     * onClick casts them that way round.
     */
    constructor(
        commentStory: CommentStory,
        adapter: StoryAdapter,
    ) : this(11, commentStory, adapter)

    constructor(
        target: UserFragment,
        user: User,
    ) : this(4, target, user)

    constructor(
        target: EpisodeIntroduction,
        it: Ref.ObjectRef<Series>,
    ) : this(5, target, it)

    constructor(
        target: ContinentAdapter,
        it: Continent,
    ) : this(6, target, it)

    constructor(
        target: CountryAdapter,
        it: Region,
    ) : this(7, target, it)

    constructor(
        target: DailyTaskAdapter,
        it: DailyTask,
    ) : this(8, target, it)

    constructor(
        target: MessageAdapter,
        it: CommentMessage,
    ) : this(9, target, it)

    /**
     * Id 10 keeps the holder rather than the adapter and accepts a null item; onClick reaches the
     * adapter through the holder.
     */
    constructor(
        target: MultipleSelectAdapter.MultipleHolder,
        item: Any?,
    ) : this(10, target, item)

    constructor(
        target: UserMedalAdapter,
        it: Medal,
    ) : this(12, target, it)

    constructor(
        target: PlayListAdapter,
        it: Episode,
    ) : this(13, target, it)

    constructor(
        target: UpnpDeviceAdapter,
        device: RemoteDevice,
    ) : this(14, target, device)

    constructor(
        target: FilterListAdapter,
        item: Series,
    ) : this(15, target, item)

    constructor(
        target: SearchHistoryAdapter,
        item: Ref.ObjectRef<String>,
    ) : this(16, target, item)

    constructor(
        target: SearchHotAdapter,
        it: SearchHotWord,
    ) : this(17, target, it)

    constructor(target: SearchListAdapter, it: Series) : this(18, target, it)

    constructor(target: EpSelectFragment, it: Episode) : this(19, target, it)

    /**
     * Id 20 is the only id that falls into the else branch of onClick, since the private primary
     * constructor can only be reached through these secondary constructors.
     */
    constructor(target: BannerAdapter<*, *>, holder: RecyclerView.ViewHolder) : this(20, target, holder)

    /**
     * Each branch casts target and payload back to the types its constructor accepted; the private
     * primary constructor keeps each id paired with those types.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val listener = target as Function1<CalendarDay, Unit>
                val holder = payload as CalendarDayHolder
                listener.invoke(holder.day)
            }

            1 -> {
                val adapter = target as MonthAdapter
                val month = payload as Month
                adapter.h = month
                adapter.notifyDataSetChanged()
                adapter.e.invoke(month)
            }

            2 -> {
                val adapter = target as YearAdapter
                val year = payload as Year
                adapter.c.invoke(year)
                adapter.e = year
                adapter.notifyDataSetChanged()
            }

            3 -> {
                val target = target as PlayerLogicView
                val owner = payload as LifecycleOwner
                val userManager = SessionStore.instance
                // A logged-out user only gets the login prompt, and nothing is sent.
                if (!userManager.isLoggedIn()) {
                    target.activity.ensureLoggedIn()
                    return
                }
                val value = target.favoriteState.value
                // A favoriteState of exactly 1 means the show is already favorited, so the tap
                // removes it; null or any other value adds it.
                if (value == null || value != 1) {
                    if (!userManager.isLoggedIn()) {
                        target.activity.ensureLoggedIn()
                        return
                    }
                    target.loadingDialog.show()
                    // Nothing is logged or requested while the player has no show id.
                    target.playerViewModel.showIdCode
                        .value
                        ?.let { id ->
                            val model = target.playerViewModel
                            val map = HashMap<String, String>()
                            map["show_id_code"] = id
                            // The analytics flag is "1" for an add; the remove branch sends "0"
                            // under the same event name.
                            map["video_collect"] = "1"
                            Analytics.instance.logEvent("video_collect", map)
                            val liveObject = MutableLiveData<Any?>()
                            // The request runs on the IO dispatcher in the view model's scope and
                            // reports into this fresh LiveData. Each tap makes its own LiveData
                            // and observer, and observing with owner ties the result handling to
                            // that lifecycle.
                            model.viewModelScope.launch(
                                AppDispatchers.io,
                                block = CreateCollectAction(liveObject, id)
                            )
                            liveObject.observe(owner, FavoriteCreateObserver(target))
                        }
                } else {
                    if (!userManager.isLoggedIn()) {
                        target.activity.ensureLoggedIn()
                        return
                    }
                    target.loadingDialog.show()
                    target.playerViewModel.showIdCode
                        .value
                        ?.let { id ->
                            val model = target.playerViewModel
                            val map = HashMap<String, String>()
                            map["show_id_code"] = id
                            map["video_collect"] = "0"
                            Analytics.instance.logEvent("video_collect", map)
                            val liveObject = MutableLiveData<Any?>()
                            // Same pattern as adding, with DeleteCollectAction and
                            // FavoriteDestroyObserver in place of the create pair.
                            model.viewModelScope.launch(
                                AppDispatchers.io,
                                block = DeleteCollectAction(liveObject, id)
                            )
                            liveObject.observe(owner, FavoriteDestroyObserver(target))
                        }
                }
            }

            4 -> {
                val target = target as UserFragment
                val user = payload as User
                // Following requires login; a logged-out user only gets the login prompt.
                if (!SessionStore.instance.isLoggedIn()) {
                    (target.requireActivity() as MainActivity).ensureLoggedIn()
                    return
                }
                // States toggle in pairs, 0 and 1, 2 and 3. Moving to 1 or 3 calls updateFollow
                // with false, moving to 0 or 2 calls it with true. Example: state 2 becomes 3 and
                // updateFollow(userId, false) runs. The id comes from the fragment, not from user.
                when (user.followState) {
                    0 -> {
                        user.followState = 1
                        target.followersViewModel
                            .updateFollow(target.userId, false)
                    }

                    1 -> {
                        user.followState = 0
                        target.followersViewModel
                            .updateFollow(target.userId, true)
                    }

                    2 -> {
                        user.followState = 3
                        target.followersViewModel
                            .updateFollow(target.userId, false)
                    }

                    3 -> {
                        user.followState = 2
                        target.followersViewModel
                            .updateFollow(target.userId, true)
                    }
                }
                // Runs after the switch even for a state outside 0 to 3, which is left unchanged,
                // so the button is refreshed from whatever state user now holds.
                target.updateFollowButton(user)
            }

            5 -> {
                val target = target as EpisodeIntroduction
                (target.requireActivity() as MainActivity).openVideo(
                    (payload as Ref.ObjectRef<Series>).element.showIdCode,
                    page = Page(PageKey.DETAIL_RECOMMEND)
                )
            }

            6 -> {
                val target = target as ContinentAdapter
                val it = payload as Continent
                // Current and selected are both set to the tapped continent before the redraw, and
                // the callback runs last; the region case below keeps the same order.
                target.currentContinent = it
                target.selectedContinent = it
                target.notifyDataSetChanged()
                target.onContinentSelected.invoke(it)
            }

            7 -> {
                val target = target as CountryAdapter
                val it = payload as Region
                target.currentRegion = it
                target.selectedRegion = it
                target.notifyDataSetChanged()
                target.onRegionSelected.invoke(it)
            }

            8 -> {
                val target = target as DailyTaskAdapter
                val dailyTask = payload as DailyTask
                // This callback and those in the following cases are nullable, so a tap does
                // nothing until the adapter has one set.
                target.onTaskClick?.invoke(dailyTask)
            }

            9 -> {
                val target = target as MessageAdapter
                target.commentClickListener?.invoke(payload as CommentMessage)
            }

            10 -> {
                val target = target as MultipleSelectAdapter.MultipleHolder
                val adapter = target.adapter
                // In select mode a tap toggles the row's check view instead of opening the item.
                if (adapter.selectMode) {
                    target.checkView.performClick()
                } else {
                    val clickListener = adapter.itemClickListener
                    // Outside select mode the item reaches the listener only when both the
                    // listener and the item are non-null.
                    if (clickListener != null && payload != null) {
                        (clickListener as ItemClickListener).onItemClick(payload)
                    }
                }
            }

            11 -> {
                val target = target as CommentStory
                val adapter = payload as StoryAdapter
                // A story without a comment ignores the tap.
                target.comment?.let { adapter.onCommentClick?.invoke(it) }
            }

            12 -> {
                val target = target as UserMedalAdapter
                val medal = payload as Medal
                target.onMedalClick?.invoke(medal)
            }

            13 -> {
                val target = target as PlayListAdapter
                val it = payload as Episode
                target.onEpisodeClick?.invoke(it)
            }

            14 -> {
                val target = target as UpnpDeviceAdapter
                val item = payload as RemoteDevice
                target.onDeviceClick?.invoke(item)
            }

            15 -> {
                val target = target as FilterListAdapter
                val item = payload as Series
                target.onSeriesClick?.invoke(item)
            }

            16 -> {
                val target = target as SearchHistoryAdapter
                val item = payload as Ref.ObjectRef<String>
                // Passes on the string the ObjectRef holds at tap time.
                target.itemClickListener?.invoke(item.element)
            }

            17 -> {
                val target = target as SearchHotAdapter
                val it = payload as SearchHotWord
                target.onHotWordClick?.invoke(it)
            }

            18 -> {
                val target = target as SearchListAdapter
                val item = payload as Series
                target.onSeriesClick?.invoke(item)
            }

            19 -> {
                val target = target as EpSelectFragment
                val episode = payload as Episode
                // Nothing plays until the view model has a show id.
                target.viewModel.showIdCode
                    .value
                    ?.let { showIdCode ->
                        val model = target.viewModel
                        // videoSourcePage must hold a value here; the !! throws a
                        // NullPointerException otherwise.
                        val sourcePage = target.viewModel.videoSourcePage.value!!
                        model.play(showIdCode, episode, sourcePage)
                    }
            }

            else -> {
                val target = target as BannerAdapter<*, *>
                val myHolder = payload as RecyclerView.ViewHolder
                if (target.b != null) {
                    // Data and position are read from tags on the holder's itemView; the position
                    // tag must be an Int, or the cast throws.
                    val tag = myHolder.itemView.getTag(R.id.banner_data_key)
                    val tag2 = myHolder.itemView.getTag(R.id.banner_pos_key) as Int
                    (target.b as ItemClickListener).onBannerClick(tag, tag2)
                }
            }
        }
    }
}
