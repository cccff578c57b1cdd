package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import api.ApiClient
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.CreateCommentResponse
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Episode
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Activity-scoped state of the comment panel under the player: the comments of the playing
 * episode (or the thread of [rootComment]), the reply target, and sending, editing, deleting and
 * liking comments against the server.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CommentViewModel : ViewModel() {
    /** The comment panel's bottom-sheet state; 5 is hidden, 3 expanded, 4 collapsed. */
    val panelState = MutableLiveData(5)
    val commentFlow: Flow<Int> = panelState.asFlow()

    /** Detail pager tab to select: 0 detail, 1 comments; -1 once handled. */
    val selectTab = MutableLiveData(-1)
    var isCommentShown = false
    val currentTabId = MutableLiveData<Int>()
    var expanded = false
    var inHomeHolder = false
    var isInProfile = false
    val episodeJumpEnabled = MutableStateFlow(true)

    /** The episode whose comments are listed. */
    val episode = MutableLiveData<Episode?>()
    val sortByHot = MutableLiveData(true)
    val shouldRefresh = MutableLiveData(false)
    val loading = MutableLiveData(false)

    /** Set while a comment's reply thread is shown; its replies are listed instead. */
    val rootComment = MutableLiveData<EpComment?>()

    /** The comment the next send replies to; null sends a new comment. */
    val replyTarget = MutableLiveData<EpComment?>(null)
    /** The comment and top-comment targets that CreateResponseEmitter / TopCreateResponseEmitter clear. */
    val commentTarget = MutableLiveData<EpComment?>()
    val topCommentTarget = MutableLiveData<EpComment?>()
    private val editTarget = MutableLiveData<EpComment?>()
    val draft = MutableLiveData<String?>()

    /** Height for the comment list of the panel. */
    val commentResult = MutableLiveData<Int>()

    /** Comments created in this session, newest last. */
    val comments = mutableListOf<EpComment>()
    val commentCount = MutableLiveData(0)

    /** Comments deleted locally whose delete the server has not confirmed. */
    val pendingComments = mutableSetOf<EpComment>()
    val pendingCount = MutableLiveData(0)

    /** Comments edited in this session by id, and how many edits went through. */
    val commentMap = mutableMapOf<Long, EpComment>()
    val replyCount = MutableStateFlow(0)

    /** A failed edit keeps its comment as the edit target, so that sending again retries it. */
    val errorHandler = ErrorHandler { editTarget.value = it }
    val childCommentEvent = MutableLiveData<EpComment>()
    val userPage = MutableLiveData<Pair<Int, UserPageMode>?>()

    private val resets = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val commentResetEvents: SharedFlow<Unit> = resets

    private val creates = MutableSharedFlow<Pair<EpComment, EpComment?>>(extraBufferCapacity = 8)
    private val created = MutableSharedFlow<CreateCommentResponse>(extraBufferCapacity = 8)
    val createCommentFlow: SharedFlow<CreateCommentResponse> = created

    private val edits = MutableSharedFlow<Pair<String, EpComment>>(extraBufferCapacity = 8)
    private val edited = MutableSharedFlow<Pair<EpComment, BaseResponse>>(extraBufferCapacity = 8)
    val responseEvents: SharedFlow<Pair<EpComment, BaseResponse>> = edited

    private val deletes = MutableSharedFlow<EpComment>(extraBufferCapacity = 8)

    private val pagingTrigger = MutableSharedFlow<Pair<Boolean, Pair<Episode, Boolean>>>(replay = 1)
    val commentPagingFlow: Flow<PagingData<EpComment>> =
        PagingCollector(BooleanFilterFlow(pagingTrigger).flatMapLatest { flow { cachedPaging(this, it) } }, this)

    /** Sends a comment: a reply to [replyTarget] when one is set, else a new comment. */
    val postComment = Sender { creates.tryEmit(Pair(it, replyTarget.value)) }

    init {
        CreatePairCollector(creates.map { Pair(it, create(it.first, it.second)) }, this)
            .onEach { created.emit(it.second) }.launchIn(viewModelScope)
        ReplyPairCollector(NonEmptyStringFilterFlow(edits).map { Pair(it, edit(it.second, it.first)) }, this)
            .onEach {
                if (it.second.isSucceed) replyTarget.value = null
                edited.emit(it)
                // A done edit ends editing; cleared after the event, as its collectors read currentComment().
                if (it.second.isSucceed) editTarget.value = null
            }.launchIn(viewModelScope)
        DeletePairCollector(deletes.map { Pair(it, delete(it)) }, this)
            .onEach { if (it.second.isSucceed) refresh() }.launchIn(viewModelScope)
        shouldRefresh.asFlow().onEach {
            if (it) {
                shouldRefresh.value = false
                refresh()
            }
        }.launchIn(viewModelScope)
        episode.asFlow().onEach { refresh() }.launchIn(viewModelScope)
        // A closed panel leaves its thread: the list is the episode's again.
        commentFlow.onEach {
            if (it == 5 && rootComment.value != null) {
                rootComment.value = null
                refresh()
            }
        }.launchIn(viewModelScope)
    }

    /** Reloads the list of the current episode (or thread) from its first page. */
    fun refresh() {
        // A thread opened away from the player (a message, a story) is listed by its root alone.
        val ep = episode.value ?: rootComment.value?.let { Episode().apply { showIdCode = it.showIdCode.orEmpty(); playIdCode = it.playIdCode.orEmpty() } } ?: return
        loading.value = true
        pagingTrigger.tryEmit(Pair(true, Pair(ep, sortByHot.value ?: true)))
    }

    /** Sends [text] as the edit of the comment being edited, or as a reply to the target. */
    fun reply(text: String) {
        val target = replyTarget.value
        if (target != null && target == editTarget.value) {
            edits.tryEmit(Pair(text, target))
        } else {
            postComment.send(EpComment().apply { message = text })
        }
    }

    /** Starts editing one's own comment: the next send replaces its message. */
    fun editComment(comment: EpComment) {
        editTarget.value = comment
        replyTarget.value = comment
    }

    fun currentComment(): EpComment? = editTarget.value

    fun latestComment(): EpComment? = comments.lastOrNull()

    fun deleteComment(comment: EpComment) {
        pendingComments.add(comment)
        pendingCount.value = pendingComments.size
        deletes.tryEmit(comment)
    }

    suspend fun likeComment(comment: EpComment) = likeComment(comment.id, if (comment.like == 1) 0 else 1)

    /** Opens the reply thread of [comment] in the panel; [inList] tells whether a home tab asked. */
    fun post(comment: EpComment, inList: Boolean) {
        inHomeHolder = inList
        rootComment.value = comment
        replyTarget.value = null
        resets.tryEmit(Unit)
        refresh()
        panelState.value = 3
    }

    /** Opens the thread that [comment] belongs to, with [comment] as the reply target. */
    fun replyComment(comment: EpComment, inList: Boolean) {
        post(if (comment.rootId != 0L) EpComment(comment.rootId) else comment, inList)
        replyTarget.value = comment
    }

    fun requestUserPage(userId: Int, mode: UserPageMode) {
        userPage.value = Pair(userId, mode)
    }

    fun clearDraft() {
        draft.value = null
    }

    private suspend fun create(comment: EpComment, target: EpComment?): CreateCommentResponse {
        val ep = episode.value
        val root = rootComment.value
        return try {
            ApiClient.commentService.createComment(
                target?.showIdCode ?: root?.showIdCode ?: ep?.showIdCode.orEmpty(),
                target?.playIdCode ?: root?.playIdCode ?: ep?.playIdCode.orEmpty(),
                target?.let { if (it.rootId != 0L) it.rootId else it.id } ?: root?.id ?: 0L,
                target?.id ?: 0L,
                comment.message.orEmpty(),
            )
        } catch (e: Exception) {
            Log.printErrStackTrace(TAG, e, "create comment failed.")
            CreateCommentResponse()
        }
    }

    private suspend fun edit(comment: EpComment, message: String): BaseResponse = try {
        ApiClient.commentService.editComment(comment.id, message)
    } catch (e: Exception) {
        Log.printErrStackTrace(TAG, e, "edit comment failed.")
        BaseResponse(0, 0, "")
    }

    private suspend fun delete(comment: EpComment): BaseResponse = try {
        ApiClient.commentService.deleteComment(comment.id)
    } catch (e: Exception) {
        Log.printErrStackTrace(TAG, e, "delete comment failed.")
        BaseResponse(0, 0, "")
    }

    fun interface ErrorHandler {
        fun handle(comment: EpComment)
    }

    fun interface Sender {
        fun send(comment: EpComment)
    }

    companion object {
        private const val TAG = "CommentViewModel"
    }
}
