/*
 * Retrofit interface for listing, posting, liking, deleting and editing comments, obtained as
 * ApiClient.commentService. The list call sends query parameters. The POST calls are form-encoded,
 * so each @Field goes into the request body.
 */
package api

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.CommentListResponse
import com.selrevik.video.bean.netapi.response.CreateCommentResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The server's comment endpoints. rootId 0 lists an episode's comments, another rootId the
 * replies in that comment's thread; start is the paging cursor of the previous page.
 */
interface CommentService {
    /**
     * Retrofit omits a null start from the query; sortByHot is sent as the integer given.
     */
    @GET("comment/list/ANDROID/1.0")
    suspend fun getComments(
        @Query("show_id_code") showIdCode: String,
        @Query("play_id_code") playIdCode: String,
        @Query("root_id") rootId: Long,
        @Query("sort_by_hot") sortByHot: Int,
        @Query("start") start: String?,
    ): CommentListResponse

    /**
     * rootId and atCommentId are both always sent as numbers, even when 0.
     */
    @FormUrlEncoded
    @POST("comment/create/ANDROID/1.0")
    suspend fun createComment(
        @Field("show_id_code") showIdCode: String,
        @Field("play_id_code") playIdCode: String,
        @Field("root_id") rootId: Long,
        @Field("at_comment_id") atCommentId: Long,
        @Field("message") message: String,
    ): CreateCommentResponse

    @FormUrlEncoded
    @POST("comment/like/ANDROID/1.0")
    suspend fun likeComment(@Field("comment_id") commentId: Long, @Field("like") like: Int): BaseResponse

    @FormUrlEncoded
    @POST("comment/delete/ANDROID/1.0")
    suspend fun deleteComment(@Field("comment_id") commentId: Long): BaseResponse

    /**
     * Only the comment's ID and new text are sent; unlike create, no episode codes are needed.
     */
    @FormUrlEncoded
    @POST("comment/edit/ANDROID/1.0")
    suspend fun editComment(@Field("comment_id") commentId: Long, @Field("message") message: String): BaseResponse
}
