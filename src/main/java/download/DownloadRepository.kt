package download

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.AppContextHolder
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.tencent.mars.xlog.Log
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * What is downloaded: the saved episodes (table_episode) and their series (table_series), held in
 * memory and written through one writer thread. The rows are read once, on first use; until then
 * [loaded] is false and work that needs them waits in [pendingListeners].
 */
object DownloadRepository {
    val instance: DownloadRepository get() = this

    @Volatile
    var loaded = false
    val pendingListeners: MutableList<() -> Unit> = ArrayList()

    /** Saved episodes by playIdCode. */
    val savedEpisodes: MutableMap<String, Episode> = ConcurrentHashMap()
    /** Series of saved episodes by showIdCode, without their plays. */
    val seriesByShow: MutableMap<String, Series> = ConcurrentHashMap()
    /** playIdCodes of the saved episodes of each series. */
    val episodeIdsByShow: MutableMap<String, MutableSet<String>> = ConcurrentHashMap()

    val writer: Writer by lazy { Writer(Database(AppContextHolder.context())) }

    val episodeRef: Dao<Episode, String> get() = writer.database.getDao(Episode::class.java)
    val seriesRef: Dao<Series, String> get() = writer.database.getDao(Series::class.java)

    init {
        writer.write({ load() }, false)
    }

    private fun load() {
        try {
            seriesRef.queryForAll().forEach { s ->
                runCatching { s.deserialize() }
                seriesByShow[s.showIdCode] = s
            }
            episodeRef.queryForAll().forEach { ep ->
                savedEpisodes[ep.playIdCode] = ep
                idsOf(ep.showIdCode).add(ep.playIdCode)
            }
        } catch (e: Exception) {
            Log.printErrStackTrace("DownloadRepository", e, "load downloads failed")
        }
        val listeners = synchronized(this) {
            loaded = true
            ArrayList(pendingListeners).also { pendingListeners.clear() }
        }
        listeners.forEach { it() }
    }

    private fun idsOf(showIdCode: String): MutableSet<String> =
        episodeIdsByShow.getOrPut(showIdCode) { Collections.synchronizedSet(LinkedHashSet()) }

    fun findEpisode(id: String): Episode? = savedEpisodes[id]

    /** A copy of the saved series with its saved episodes as plays, or null. */
    fun findSeries(id: String): Series? {
        val series = seriesByShow[id] ?: return null
        return series.deepCopy(false).apply { plays = ArrayList(episodesOf(id)) }
    }

    fun allEpisodes(): List<Episode> = ArrayList(savedEpisodes.values)

    fun containsEpisode(ep: Episode): Boolean = savedEpisodes.containsKey(ep.playIdCode)

    /** The episode's own id, then the ids of the saved episodes of the same group (other versions of it). */
    fun episodeIds(ep: Episode): List<String> {
        val ids = arrayListOf(ep.playIdCode)
        val group = episodeIdsByShow[ep.showIdCode] ?: return ids
        synchronized(group) { ArrayList(group) }.forEach { id ->
            val saved = savedEpisodes[id] ?: return@forEach
            if (id != ep.playIdCode && saved.isSameGroup(ep)) ids.add(id)
        }
        return ids
    }

    fun seriesOf(ep: Episode): Series? = seriesByShow[ep.showIdCode]

    /**
     * Keeps the episode and its series. An episode that is already saved is written again only
     * when its download starts ([started]), as it may then carry a fresh play URL.
     */
    fun saveEpisode(ep: Episode, s: Series, started: Boolean) {
        val now = System.currentTimeMillis()
        val newSeries = !seriesByShow.containsKey(s.showIdCode)
        if (newSeries || started) {
            val series = s.deepCopy(false)
            series.dbUpdateMs = if (newSeries) now else seriesByShow[s.showIdCode]!!.dbUpdateMs
            seriesByShow[s.showIdCode] = series
            writer.write({
                series.serialize()
                seriesRef.createOrUpdate(series)
            }, false)
        }
        if (savedEpisodes.containsKey(ep.playIdCode) && !started) return
        ep.dbUpdateMs = now
        savedEpisodes[ep.playIdCode] = ep
        idsOf(ep.showIdCode).add(ep.playIdCode)
        writer.write({ episodeRef.createOrUpdate(ep) }, false)
    }

    /** The saved episodes of the series. */
    fun getEpisodes(s: Series): List<Episode> = episodesOf(s.showIdCode)

    fun getDownloadEpisodeList(s: Series): List<Episode> = episodesOf(s.showIdCode)

    fun findBySeries(showIdCode: String): List<Episode> = episodesOf(showIdCode)

    fun getAllEpisodes(): List<Episode> = allEpisodes()

    /** Every saved series, with its saved episodes as plays, the most recently added first. */
    fun getSeriesList(): List<Series> =
        seriesByShow.values.sortedByDescending { it.dbUpdateMs }.mapNotNull { findSeries(it.showIdCode) }

    fun getAllSeries(): List<Series> = getSeriesList()

    private fun episodesOf(showIdCode: String): List<Episode> {
        val ids = episodeIdsByShow[showIdCode] ?: return emptyList()
        return synchronized(ids) { ids.mapNotNull { savedEpisodes[it] } }
    }

    /** Runs the database work in order on one thread; a [write] with sync true waits for its task. */
    class Writer(val database: Database) {
        private val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "Video_Download_Db") }

        fun write(task: () -> Unit, sync: Boolean) {
            val future = executor.submit {
                try {
                    task()
                } catch (e: Exception) {
                    Log.printErrStackTrace("DownloadRepository", e, "database write failed")
                }
            }
            if (sync) future.get()
        }
    }

    class Database(context: Context) : OrmLiteSqliteOpenHelper(context, "video_download.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase, connectionSource: ConnectionSource) {
            TableUtils.createTableIfNotExists(connectionSource, Series::class.java)
            TableUtils.createTableIfNotExists(connectionSource, Episode::class.java)
        }

        override fun onUpgrade(db: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {}
    }
}
