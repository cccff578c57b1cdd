/*
 * Extends a common video player with a scrolling comment (danmaku) overlay and a fullscreen
 * episode chooser. For the overlay, setDanmaKuStream stores a file. The parser getter reads that
 * file through getIsStream and createParser, and onPrepareDanmaku hands the parser and
 * mDanmakuContext to the danmaku view. The view's prepared callback then starts it, applies any
 * pending seek held in danmakuStartSeekPosition, and posts the visibility held in mDanmaKuShow.
 * Playback callbacks mirror pause, resume, seek and completion onto the view, and fullscreen
 * switches copy the show flag and position between the two player instances. For the chooser,
 * showChooseEpisodes fills mEpisodes and mCurrent, builds sections of 50 in a grid, and clicks
 * update mCurrent and notify the listener.
 */
package com.selrevik.video.wigets.gsyvideo

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView

import androidx.annotation.NonNull
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.player.CommonVideoPlayer
import com.selrevik.video.util.BiliDanmukuParser
import com.selrevik.video.util.video.R
import com.selrevik.video.view.FSTopBar
import com.selrevik.video.view.dialog.ConfirmDialog
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

import display.DensityUtil2

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager
import eu.davidea.flexibleadapter.items.IExpandable

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.controller.IDanmakuView
import master.flame.danmaku.ui.widget.DanmakuView

import app.store.SettingStore

/**
 * Registers itself as the click listener of the episode adapter it builds, so onItemClick below
 * handles taps on episode cells.
 */
open class VideoPlayer : CommonVideoPlayer, FlexibleAdapter.OnItemClickListener {
    val tvCast: ImageView?
        get() = findViewById(2114585155)
    private var mDanmakuView: IDanmakuView? = null
    /**
     * Assigned in initDanmaku, which every constructor calls, so it is set before any getter reads
     * it.
     */
    private lateinit var mDanmakuContext: bd.d_2
    /**
     * Built lazily by the parser getter, or eagerly in initDanmaku if a file is already set, and
     * cached afterwards.
     */
    private var mParser: dd.a_2? = null
    /**
     * Set only by setDanmaKuStream; while null no parser is built and the danmaku view is never
     * prepared.
     */
    private var mDumakuFile: File? = null

    private var mChooseRecyclerView: RecyclerView? = null
    private var mMeasureText: TextPaint? = null
    /**
     * Computed in initializeRecyclerView and clamped to 1..4; the grid layout manager and its span
     * lookup both read it.
     */
    private var mColumnCount = 0

    /**
     * Replaced wholesale on each showChooseEpisodes call; sections are sliced from it by index.
     */
    private val mEpisodes: MutableList<Episode> = arrayListOf()

    /**
     * Read by isCurrentEpisode for every bound cell, so changing it needs an adapter refresh, as
     * setCurrent and onItemClick do.
     */
    private var mCurrent: Episode? = null
    private var mEpisodeListener: OnChooseEpisodeListener? = null

    val shareButton: ImageView?
        get() = findViewById(R.id.btn_share)

    val starButton: ImageView?
        get() = findViewById(R.id.btn_star)

    val topBar: FSTopBar?
        get() = findViewById(R.id.layout_top)

    // 弹幕是否显示
    var danmaKuShow: Boolean
        get() = mDanmaKuShow
        set(danmaKuShow) {
            // Only stores the flag; the view is shown or hidden the next time resolveDanmakuShow
            // runs.
            mDanmaKuShow = danmaKuShow
        }

    /**
     * The danmaku view is found before initDanmaku, so the parser and the prepared callback get
     * wired up.
     */
    constructor(context: Context, isFullFlag: Boolean?) : super(context, isFullFlag) {
        mDanmakuView = findViewById<DanmakuView>(R.id.danmaku)
        initDanmaku()
    }

    /**
     * mDanmakuView stays null here, so the pause, resume, seek and prepare helpers all do nothing
     * for this instance.
     */
    constructor(context: Context) : super(context) {
        initDanmaku()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mDanmakuView = findViewById<DanmakuView>(R.id.danmaku)
        initDanmaku()
    }

    interface OnChooseEpisodeListener {
        fun onChoose(episode: Episode)
    }

    /**
     * The two layouts differ by fullscreen state, and every findViewById in this class depends on
     * which one was inflated.
     */
    override fun getLayoutId(): Int {
        return if (mIfCurrentIsFullscreen) R.layout.video_land_layout_ui else R.layout.video_layout_ui
    }

    /**
     * A null stream yields an anonymous parser whose parse() returns a new bd.f_2(0, false)
     * without reading any data.
     */
    private fun createParser(stream: InputStream?): dd.a_2 {
        if (stream == null) {
            return object : dd.a_2() {
                override fun parse(): bd.f_2 {
                    return bd.f_2(0, false)
                }
            }
        }

        // Load the stream into the shared danmaku loader
        if (zc.a_2.c == null) {
            // zc.a_2.c is held statically, so one loader is created with argument 1 and then
            // shared by every call and every player.
            zc.a_2.c = zc.a_2(1)
        }
        val loader = zc.a_2.c
        try {
            // loader.a picks whether ed.b or ed.a_2 wraps the stream; the cast below must follow
            // the same branch.
            when (loader.a) {
                0 -> try {
                    loader.b = ed.b(stream)
                } catch (e: Exception) {
                    throw yc.a_2(e)
                }
                else -> loader.b = ed.a_2(stream)
            }
        } catch (exc: yc.a_2) {
            exc.printStackTrace()
        }

        val parser: dd.a_2 = BiliDanmukuParser()
        val dataSource = when (loader.a) {
            0 -> loader.b as ed.b
            else -> loader.b as ed.a_2
        }
        // The data source is loaded here, before any danmaku view receives the parser.
        parser.load(dataSource)
        return parser
    }

    /**
     * Joins all lines without separators and wraps them in <i> and </i>, so a file holding
     * "<d>a</d>" and "<d>b</d>" on two lines becomes "<i><d>a</d><d>b</d></i>". The result is
     * served from memory encoded as UTF-8. A missing file or a read error returns null, which
     * createParser turns into a parser that loads nothing.
     */
    private fun getIsStream(file: File): InputStream? {
        try {
            val input = FileInputStream(file)
            val inputr = InputStreamReader(input)
            val buffreader = BufferedReader(inputr)
            val temp = StringBuilder()

            temp.append("<i>")
            while (true) {
                val line = buffreader.readLine() ?: break
                temp.append(line)
            }
            temp.append("</i>")
            input.close()
            return ByteArrayInputStream(temp.toString().toByteArray())
        } catch (e: FileNotFoundException) {
            Log.d(TAG, "The File doesn't not exist.")
        } catch (e: IOException) {
            Log.d(TAG, e.message!!)
        }

        return null
    }


    val parser: dd.a_2?
        get() {
            // Once built, the cached parser is returned as is, so a later file change does not
            // replace it.
            if (mParser == null) {
                if (mDumakuFile != null) {
                    mParser = createParser(getIsStream(mDumakuFile!!))
                }
            }
            return mParser
        }

    val danmakuView: IDanmakuView?
        get() = mDanmakuView

    val danmakuContext: bd.d_2
        get() = mDanmakuContext

    private fun createExpandableSectionsDatabase(): List<EpHeaderItem> {

        // Ceiling division: 120 episodes give 2 full sections plus 1, so 3 sections; 100 give
        // exactly 2; an empty list gives none.
        val headerSize = if (mEpisodes.size % SELECT_PAGE_SIZE == 0)
            mEpisodes.size / SELECT_PAGE_SIZE
        else
            mEpisodes.size / SELECT_PAGE_SIZE + 1

        val result = ArrayList<EpHeaderItem>()
        for (i in 0 until headerSize) {
            result.add(newExpandableSectionItem(i))
        }

        return result
    }

    /**
     * With 120 episodes and section 2, count is 100 and the loop adds indices 100 to 119. Index
     * ends at 20, so the title reads "101  -  120".
     */
    fun newExpandableSectionItem(section: Int): EpHeaderItem {

        val sectionItem = EpHeaderItem(section)

        val count = section * SELECT_PAGE_SIZE
        var index = 0

        while (count + index < mEpisodes.size && index < SELECT_PAGE_SIZE) {

            val episode = mEpisodes[count + index]
            // The lambda closes over this player, so each cell's highlight reflects mCurrent at
            // bind time, not at creation.
            sectionItem.addSubItem(EpSubItem(episode) { isCurrentEpisode(this, it) })

            index++
        }

        sectionItem.title = (count + 1).toString() + "  -  " + (index + count)

        return sectionItem
    }


    /**
     * Returns silently when no fullscreen player exists. Views are found in the fullscreen
     * player's layout, while the episode state and recycler reference are kept on this instance.
     */
    fun showChooseEpisodes(current: Episode?, episodes: List<Episode>, listener: OnChooseEpisodeListener?) {
        val fullPlayer = fullWindowPlayer ?: return

        mEpisodeListener = listener
        val layout = fullPlayer.findViewById<View>(R.id.fl_choose_episode)
        layout.visibility = View.VISIBLE
        mCurrent = current

        mEpisodes.clear()
        mEpisodes.addAll(episodes)

        val placehoder = fullPlayer.findViewById<View>(R.id.choose_place_holder)
        // Tapping the placeholder hides the whole chooser layout; the episode list is kept for the
        // next call.
        placehoder.setOnClickListener { view -> hideChooseEpisodesPlaceholder(layout, view) }
        mChooseRecyclerView = fullPlayer.findViewById(R.id.choose_episode)
        mChooseRecyclerView!!.layoutParams
        initializeRecyclerView()
    }

    fun setCurrent(current: Episode?) {
        mCurrent = current
        // Refreshes every cell so the highlight moves to the new current episode; nothing happens
        // before the chooser has been shown.
        if (mChooseRecyclerView != null && mChooseRecyclerView!!.adapter != null) {
            mChooseRecyclerView!!.adapter!!.notifyDataSetChanged()
        }
    }

    private fun initializeRecyclerView() {

        mMeasureText = TextPaint()
        mMeasureText!!.textSize = DensityUtil2.spToPx(context, 16).toFloat()

        // Columns come from two fifths of the screen width divided by the current name's width
        // plus 15dp. For example, a 1080px screen gives 432, and a 100px name plus a 45px margin
        // gives 432 / 145 = 2.97, truncated to 2 columns.
        val length = mMeasureText!!.measureText(mCurrent!!.displayName)
        mColumnCount = (DensityUtil2.getScreenWidth(context) * 2 / 5 / (length + DensityUtil2.dpToPx(15))).toInt()
        if (mColumnCount < 1) {
            mColumnCount = 1
        }
        if (mColumnCount > 4) {
            mColumnCount = 4
        }

        eu.davidea.flexibleadapter.utils.Log.customTag = "ExpandableSectionAdapter"
        val adapter = FlexibleAdapter<EpHeaderItem>(createExpandableSectionsDatabase(), this, true)
        adapter.addListener(this)
        // Several sections may stay open at once, and expanding one scrolls its children into
        // view.
        adapter.setAutoCollapseOnExpand(false)
        adapter.setAutoScrollOnExpand(true)
        adapter.setAnimateToLimit(Integer.MAX_VALUE)
        adapter.setNotifyMoveOfFilteredItems(true)
        adapter.setAnimationOnForwardScrolling(true)

        // Must follow the column count computation above, because the layout manager and its span
        // lookup read mColumnCount.
        mChooseRecyclerView!!.layoutManager = createNewGridLayoutManager()
        mChooseRecyclerView!!.adapter = adapter
        mChooseRecyclerView!!.setHasFixedSize(true)
        mChooseRecyclerView!!.itemAnimator = DefaultItemAnimator()

        // Offsets for the section header view type and the section gap
        val decoration = FlexibleItemDecoration(context)
        val offset = -1
        // The same numeric view type is tested in the span lookup, so both must be changed
        // together.
        decoration.addItemViewType(2114781445, offset, offset, offset, offset)
        decoration.withOffset(4)
        mChooseRecyclerView!!.addItemDecoration(decoration)

        adapter.setLongPressDragEnabled(false)
        adapter.setSwipeEnabled(false)
        // Section headers stick to the top while their episodes scroll, and are shown as soon as
        // the adapter is attached.
        adapter.setStickyHeaders(true)
        adapter.setDisplayHeadersAtStartUp(true)

        // At most 50 episodes means a single section. It is expanded after the view has been
        // laid out, using post.
        if (mEpisodes.size <= SELECT_PAGE_SIZE) {
            mChooseRecyclerView!!.post { expandCollapsedSections(adapter) }
        }
    }

    fun createNewGridLayoutManager(): GridLayoutManager {
        val layoutManager = SmoothScrollGridLayoutManager(activityContext, mColumnCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Header rows take the full width and episode cells take one span each; with 3
                // columns, a header uses 3 spans. This needs the adapter to be set before the grid
                // asks for spans.
                return if (mChooseRecyclerView!!.adapter!!.getItemViewType(position) == 2114781445) mColumnCount else 1
            }
        }
        return layoutManager
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        // Only episode cells act. Header clicks fall through, and false is returned in every case.
        val adapter = mChooseRecyclerView!!.adapter as FlexibleAdapter<*>? ?: return false
        val item = adapter.getItem(position)
        if (item is EpSubItem) {
            val episode = item.episode
            mCurrent = episode
            // The current episode is updated and the whole list redrawn before the listener is
            // told, so the highlight already matches when onChoose runs.
            adapter.notifyDataSetChanged()
            mEpisodeListener?.onChoose(episode)
            val headerOffset = if (adapter.areHeadersShown()) 1 else 0
            // The target is one lower when headers are shown, and is never below 0.
            mChooseRecyclerView!!.smoothScrollToPosition(Math.max(0, position - headerOffset))
        }
        return false
    }

    /**
     * Confirming saves neverRemind, set by the checkbox, under "video_wifi_confirm" and starts
     * playback; cancelling saves false. The activity context must be a FragmentActivity for the
     * dialog to be shown.
     */
    override fun showWifiDialog() {
        val msg = context.getString(R.string.tips_not_wifi)
        val sure = context.getString(R.string.tips_not_wifi_confirm)
        val cancle = context.getString(R.string.tips_not_wifi_cancel)
        val neverRemindTip = context.getString(R.string.video_wifi_confirm_never_tips)
        val listener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            onNeverRemindChanged(this, button, isChecked)
        }

        ConfirmDialog().apply {
            message = msg
            confirmText = sure
            cancelText = cancle
            onConfirm = {
                SettingStore.store.putBoolean("video_wifi_confirm", this@VideoPlayer.neverRemind)
                this@VideoPlayer.startPlayLogic()
            }
            onCancel = {
                SettingStore.store.putBoolean("video_wifi_confirm", false)
            }

            checkBoxTips = neverRemindTip
            checkedChangeListener = listener

            show((activityContext as FragmentActivity).supportFragmentManager, "wifi_confirm")
        }
    }

    override fun onPrepared() {
        super.onPrepared()

        // The danmaku view is prepared only once the video itself is prepared, and only if a
        // parser is available.
        onPrepareDanmaku(this)
    }

    override fun onVideoResume() {
        super.onVideoResume()

        danmakuOnResume()
    }

    override fun onVideoPause() {
        super.onVideoPause()

        danmakuOnPause()
    }

    override fun onSeekComplete() {
        super.onSeekComplete()
        // Progress is treated as a percentage of duration: progress 30 with a duration of 600000
        // gives 180000.
        val seekTime = mProgressBar.progress * duration / 100
        // If the danmaku view's c() is true, the seek is applied now. Otherwise it is stored and
        // applied by the prepared callback. Nothing happens before mHadPlay.
        if (mHadPlay && danmakuView != null && danmakuView!!.c()) {
            resolveDanmakuSeek(this, seekTime)
        } else if (mHadPlay && danmakuView != null && !danmakuView!!.c()) {
            danmakuStartSeekPosition = seekTime
        }
    }

    override fun onCompletion() {
        super.onCompletion()
        // The danmaku view is released when the video completes, so a replay needs it prepared
        // again.
        releaseDanmaku(this)
    }

    override fun clickStartIcon() {
        super.clickStartIcon()
        // Runs after super has toggled the state, so the danmaku view follows the player's new
        // playing or paused state.
        if (mCurrentState == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
            danmakuOnResume()
        } else if (mCurrentState == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
            danmakuOnPause()
        }
    }

    fun danmakuOnPause() {
        // Pauses only when the view's c() reports true.
        if (mDanmakuView != null && mDanmakuView!!.c()) {
            mDanmakuView!!.pause()
        }
    }

    fun danmakuOnResume() {
        // Resumes through a() only when both c() and f() report true.
        if (mDanmakuView != null && mDanmakuView!!.c() && mDanmakuView!!.f()) {
            mDanmakuView!!.a()
        }
    }

    @NonNull
    override fun startWindowFullscreen(@NonNull context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer? {
        val player = super.startWindowFullscreen(context, actionBar, statusBar)
        if (player != null) {
            val videoPlayer = player as VideoPlayer
            // The new fullscreen instance receives the current position as a pending seek. Its
            // prepared callback applies it once onPrepareDanmaku below has started its view.
            videoPlayer.danmakuStartSeekPosition = currentPositionWhenPlaying
            //弹幕状态一同带入
            videoPlayer.danmaKuShow = danmaKuShow
            onPrepareDanmaku(videoPlayer)
        }
        return player
    }

    override fun resolveNormalVideoShow(oldF: View?, vp: ViewGroup?, gsyVideoPlayer: GSYVideoPlayer?) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
        if (gsyVideoPlayer != null) {
            val videoPlayer = gsyVideoPlayer as VideoPlayer
            //弹幕状态一同带入
            danmaKuShow = videoPlayer.danmaKuShow
            // Only when the fullscreen view's c() was true: this view is seeked to the fullscreen
            // position, shown or hidden per the copied flag, and the fullscreen view is released.
            if (videoPlayer.danmakuView != null && videoPlayer.danmakuView!!.c()) {
                resolveDanmakuSeek(this, videoPlayer.currentPositionWhenPlaying)
                resolveDanmakuShow()
                releaseDanmaku(videoPlayer)
            }
        }
    }


    /**
     * -1 means no pending seek. The prepared callback consumes any other value once and then
     * resets it to -1.
     */
    var danmakuStartSeekPosition: Long = -1
    /**
     * Holds the checkbox state until the dialog is confirmed, and is only persisted there.
     */
    private var neverRemind: Boolean = false

    /**
     * Forwards to the companion function with this player.
     */
    fun onNeverRemindChanged(buttonView: CompoundButton?, isChecked: Boolean) = onNeverRemindChanged(this, buttonView, isChecked)
    private var mDanmaKuShow = true

    /**
     * Initializes the danmaku (bullet screen).
     */
    private fun initDanmaku() {

        // 设置最大显示行数
        val maxLinesPair = HashMap<Int, Int>()
        // Key 1 is limited to 5 lines; this map is passed both to the named filter and to the
        // config notification below.
        maxLinesPair.put(1, 5)

        // 设置是否禁止重叠
        val overlappingEnablePair = HashMap<Int, Boolean>()
        overlappingEnablePair.put(1, true)
        overlappingEnablePair.put(5, true)

        val danmakuConfig = bd.d_2()
        mDanmakuContext = danmakuConfig

        // The single stroke value goes both to the renderer paint and to renderer.j, and is also
        // passed as the style payload.
        val style = floatArrayOf(STROKE_WIDTH)
        // 设置弹幕样式
        val displayer = danmakuConfig.x as bd.a_2
        val renderer = displayer.c
        renderer.n = false
        renderer.p = true
        renderer.r = false
        val strokeWidth = style[0]
        renderer.c.strokeWidth = strokeWidth
        renderer.j = strokeWidth
        danmakuConfig.a(bd.d_2.b.DANMAKU_STYLE, 2, style)
        // 是否启用合并重复弹幕
        if (danmakuConfig.f) {
            danmakuConfig.f = false
            danmakuConfig.y.a()
            danmakuConfig.a(bd.d_2.b.DUPLICATE_MERGING_ENABLED, false)
        }
        // 设置速度
        if (danmakuConfig.d != SPEED) {
            danmakuConfig.d = SPEED
            val factory = danmakuConfig.A
            val duration = factory.g
            if (duration != null && factory.h != null) {
                if (duration.b != SPEED) {
                    duration.b = SPEED
                    duration.d = (duration.a * SPEED).toLong()
                }
                factory.d()
            }
            danmakuConfig.y.b()
            danmakuConfig.y.c()
            danmakuConfig.a(bd.d_2.b.SCROLL_SPEED_FACTOR, SPEED)
        }
        // 设置文本大小
        if (danmakuConfig.b != TEXT_SIZE) {
            danmakuConfig.b = TEXT_SIZE
            danmakuConfig.x.a()
            danmakuConfig.x.g(TEXT_SIZE)
            danmakuConfig.y.b()
            danmakuConfig.y.c()
            danmakuConfig.a(bd.d_2.b.SCALE_TEXTSIZE, TEXT_SIZE)
        }
        val cacheStuffer = bd.j_2()
        // The same cache stuffer instance is set on the config and on the displayer.
        danmakuConfig.g = cacheStuffer
        danmakuConfig.x.e(cacheStuffer)
        danmakuConfig.h = true
        // Each named filter is registered before y.a() runs and the matching config change is
        // reported.
        danmakuConfig.b("1018_Filter", maxLinesPair, false)
        danmakuConfig.y.a()
        danmakuConfig.a(bd.d_2.b.MAXIMUN_LINES, maxLinesPair)
        danmakuConfig.w = true
        danmakuConfig.b("1019_Filter", overlappingEnablePair, false)
        danmakuConfig.y.a()
        danmakuConfig.a(bd.d_2.b.OVERLAPPING_ENABLE, overlappingEnablePair)
        // Only the context-only constructor leaves mDanmakuView unset at this point, and so skips
        // the parser and callback setup.
        if (mDanmakuView != null) {
            if (mDumakuFile != null) {
                mParser = createParser(getIsStream(mDumakuFile!!))
            }
            // Of these callbacks, only prepared does anything; the others are left empty.
            mDanmakuView!!.setCallback(object : DrawHandler.Callback {
                override fun updateTimer(timer: ad.d_2) {

                }

                override fun danmakuShown(danmaku: ad.b) {

                }

                override fun drawingFinished() {

                }

                override fun prepared() {
                    if (mDanmakuView != null) {
                        // Starts the view, applies and clears any pending seek, then posts the
                        // visibility.
                        mDanmakuView!!.start()
                        if (danmakuStartSeekPosition != -1L) {
                            resolveDanmakuSeek(this@VideoPlayer, danmakuStartSeekPosition)
                            danmakuStartSeekPosition = -1
                        }
                        resolveDanmakuShow()
                    }
                }
            })
            mDanmakuView!!.h(true)
        }
    }
    /**
     * 设置弹幕文件流，并且初始化解析器
     */
    fun setDanmaKuStream(stream: File?) {
        mDumakuFile = stream
        // 初始化解析器
        if (!danmakuView!!.c()) {
            onPrepareDanmaku(currentPlayer as VideoPlayer)
        }
    }

    private fun onPrepareDanmaku(player: VideoPlayer) {
        // Prepares only while the view's c() is false and a parser can be obtained; reading
        // player.parser may build the parser here.
        if (player.danmakuView != null && !player.danmakuView!!.c()) {
            if (player.parser != null) {
                player.danmakuView!!.b(player.parser, player.danmakuContext)
            }
        }
    }

    private fun releaseDanmaku(player: VideoPlayer?) {
        if (player != null && player.danmakuView != null) {
            player.danmakuView!!.release()
        }
    }

    private fun resolveDanmakuSeek(player: VideoPlayer, time: Long) {
        // The check uses this instance's mHadPlay even when another player's view is being seeked.
        if (mHadPlay && player.danmakuView != null && player.danmakuView!!.c()) {
            player.danmakuView!!.d(time)
        }

    }

    private fun resolveDanmakuShow() {
        // Posted so the show or hide runs on the view's message queue after the current work.
        post { updateDanmakuVisibility(this) }
    }

    private fun toggleDanmakuShow() {
        // Flips the stored flag and then applies it to the view.
        danmaKuShow = !danmaKuShow
        resolveDanmakuShow()
    }


    companion object {
        private const val TAG = "LandLayoutVideo"
        /**
         * Used both to slice episodes into sections and to decide whether the only section is
         * expanded automatically.
         */
        const val SELECT_PAGE_SIZE = 50

        // 设置滚动弹幕大小
        private const val TEXT_SIZE = 1.2f
        private const val STROKE_WIDTH = 3f
        private const val SPEED = 1.2f

        private fun expandCollapsedSections(adapter: FlexibleAdapter<*>) {
            // Starts at the last scrollable header. Each section that expands skips past its
            // children: a section at 0 with 50 children moves i to 50, then to 51.
            var i = Math.max(0, adapter.scrollableHeaders.size - 1)
            while (i < adapter.itemCount - adapter.scrollableFooters.size) {
                val abstractFlexibleItem = adapter.getItem(i)
                if (abstractFlexibleItem is IExpandable<*, *> && abstractFlexibleItem.getExpansionLevel() <= 0) {
                    val newItems = adapter.expand(i)
                    if (newItems > 0) {
                        i += abstractFlexibleItem.subItems.size
                    }
                }
                i++
            }
        }


        @JvmStatic
        fun onNeverRemindChanged(player: VideoPlayer, buttonView: CompoundButton?, isChecked: Boolean) {
            player.neverRemind = isChecked
        }

        private fun updateDanmakuVisibility(player: VideoPlayer) {
            // Calls show or hide only when the view's current state differs; danmakuView must not
            // be null here.
            if (player.mDanmaKuShow) {
                if (!player.danmakuView!!.isShown)
                    player.danmakuView!!.show()
            } else {
                if (player.danmakuView!!.isShown)
                    player.danmakuView!!.hide()
            }
        }

        @JvmStatic
        fun hideChooseEpisodesPlaceholder(layout: View, view: View) {
            // Hides the whole chooser layout that was passed in.
            layout.visibility = View.GONE
        }

        @JvmStatic
        fun isCurrentEpisode(player: VideoPlayer, episode: Episode): Boolean {
            // Uses Episode equality, and mCurrent must be non-null whenever a cell is bound.
            return player.mCurrent!! == episode
        }
    }

}
