/*
 * Declares the app's HTTP endpoints as suspend functions that Retrofit turns into requests,
 * mapping each argument onto a path segment, query parameter, form field, header or JSON body
 * according to its annotation. Every relative "v1/..." path is resolved against the base URL set
 * on the Retrofit builder, so that base must end in "/" for the paths to append rather than
 * replace its last segment. All but two methods return Response, so an HTTP error status reaches
 * the caller as a value to check with isSuccessful, while connection failures are thrown. The
 * interface holds no state and enforces no call order; several endpoints are reachable through
 * more than one method name with different signatures.
 */
package api

import to.telnetor.android.data.network.models.MyGamesSupportResponse
import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import to.telnetor.android.data.network.models.BlacklistUserResponse
import to.telnetor.android.data.network.models.BlogDonationsResponse
import to.telnetor.android.data.network.models.BlogEventResponse
import to.telnetor.android.data.network.models.BlogGeneralStatsResponse
import to.telnetor.android.data.network.models.BlogMetricsResponse
import to.telnetor.android.data.network.models.BlogResponse
import to.telnetor.android.data.network.models.ChatFullResponse
import to.telnetor.android.data.network.models.ChatFullWithMessagesResponse
import to.telnetor.android.data.network.models.ChatPreviewResponse
import to.telnetor.android.data.network.models.CheckMediaAccessResponse
import to.telnetor.android.data.network.models.ConfigResponse
import to.telnetor.android.data.network.models.ContainerResponse
import to.telnetor.android.data.network.models.CurrentUserResponse
import to.telnetor.android.data.network.models.ExtraContainerResponse
import to.telnetor.android.data.network.models.ExtraListResponse
import to.telnetor.android.data.network.models.ExtraOffsetTotalResponse
import to.telnetor.android.data.network.models.GenericContainerResponse
import to.telnetor.android.data.network.models.LevelListResponse
import to.telnetor.android.data.network.models.LimitOffsetContainerResponse
import to.telnetor.android.data.network.models.MediaAlbumResponse
import to.telnetor.android.data.network.models.MediaCountersResponse
import to.telnetor.android.data.network.models.MessageResponse
import to.telnetor.android.data.network.models.NotificationSettingsContainerResponse
import to.telnetor.android.data.network.models.NotificationsResponse
import to.telnetor.android.data.network.models.PaidPostsResponse
import to.telnetor.android.data.network.models.PaymentResponse
import to.telnetor.android.data.network.models.PollContainerResponse
import to.telnetor.android.data.network.models.PopularAuthorsResponse
import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.data.network.models.PostDeferredAccessContainerResponse
import to.telnetor.android.data.network.models.PostDeferredAccessResponse
import to.telnetor.android.data.network.models.PostDraftContainerResponse
import to.telnetor.android.data.network.models.PostDraftPublishContainerResponse
import to.telnetor.android.data.network.models.PostResponse
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.data.network.models.PostsContainerResponse
import to.telnetor.android.data.network.models.PostsSalesResponse
import to.telnetor.android.data.network.models.RequestDeleteAccountResponse
import to.telnetor.android.data.network.models.SearchBlogsResponse
import to.telnetor.android.data.network.models.SearchPostsContainerResponse
import to.telnetor.android.data.network.models.SearchSubscribersResponse
import to.telnetor.android.data.network.models.SearchTagsContainerResponse
import to.telnetor.android.data.network.models.SmilesContainerResponse
import to.telnetor.android.data.network.models.SubscribersResponse
import to.telnetor.android.data.network.models.SubscriptionResponse
import to.telnetor.android.data.network.models.TagResponse
import to.telnetor.android.data.network.models.TargetResponse
import to.telnetor.android.data.network.models.UserResponse
import to.telnetor.android.data.network.models.VideoStreamChatMessageResponse
import to.telnetor.android.data.network.models.VideoStreamContainerResponse
import to.telnetor.android.data.network.models.VideoStreamHeartbeatResponse
import to.telnetor.android.data.network.models.VideoStreamResponse
import to.telnetor.android.data.network.models.VideoUploadUrlResponse
import to.telnetor.android.data.network.models.ViewStatTimeCodesResponse
import to.telnetor.android.data.network.models.WsTokenResponse
import to.telnetor.android.data.network.models.ws.WsPrivateTokenChannelListRequest
import to.telnetor.android.data.network.models.ws.WsPrivateTokenChannelListResponse
import to.telnetor.android.domain.models.ComplaintObjectType
import to.telnetor.android.domain.models.ComplaintReasonType

interface ApiService {

    /**
     * The request has no body and is identified only by the blogUrl path segment; Retrofit
     * percent-encodes that segment, so a value containing "/" stays one escaped segment instead of
     * adding path levels. Response<Unit> discards whatever body the server returns.
     */
    @POST("v1/blog/{blogUrl}/follow")
    suspend fun followBlog(@Path("blogUrl") blogUrl: String): Response<Unit>

    /** A complaint about a blog or one of its posts, with no reason given (the root's confirm dialog). */
    @POST("v1/blog/{blogUrl}/complain")
    suspend fun complainBlog(@Path("blogUrl") blogUrl: String): Response<Unit>

    /**
     * Both identifiers are plain String path segments, so swapping the arguments still compiles
     * but targets a different URL. Unlike sendComplaint, no reason or contact fields are sent.
     */
    @POST("v1/blog/{blogUrl}/post/{postId}/complain")
    suspend fun complainPost(@Path("blogUrl") blogUrl: String, @Path("postId") postId: String): Response<Unit>

    /**
     * The request names only the comment through its three path segments and carries no reaction
     * value, unlike setCommentReaction, which posts the reaction as a form field to the same path.
     */
    @DELETE("v1/blog/{blog_url}/post/{post_id}/comment/{comment_id}/reaction")
    suspend fun removeCommentReaction(
        @Path("blog_url") blogUrl: String,
        @Path("post_id") postId: String,
        @Path("comment_id") commentId: String,
    ): Response<Unit>

    @DELETE("v1/blog/{blog_url}/post/{postId}")
    suspend fun deletePost(@Path("blog_url") blogUrl: String, @Path("postId") postId: String): Response<Unit>

    @FormUrlEncoded
    @POST("v1/blog/{blogUrl}/post/{postId}/reaction")
    suspend fun addPostReaction(
        @Path("blogUrl") blogUrl: String,
        @Path("postId") postId: String,
        @Field("reaction") reaction: String,
    ): Response<Unit>

    /**
     * Shares its path with addPostReaction; only the DELETE verb distinguishes removal, and no
     * reaction value is sent.
     */
    @DELETE("v1/blog/{blogUrl}/post/{postId}/reaction")
    suspend fun removePostReaction(
        @Path("blogUrl") blogUrl: String,
        @Path("postId") postId: String,
    ): Response<Unit>

    /**
     * Unlike most DELETE calls here, this one decodes the post returned by the server; pinPost
     * uses the same path with PUT and the same return type.
     */
    @DELETE("v1/blog/{blog_url}/post/{post_id}/pin")
    suspend fun unpinPost(
        @Path("blog_url") blogUrl: String,
        @Path("post_id") postId: String,
    ): Response<PostResponse>

    @DELETE("v1/payment/bind/{bind_id}")
    suspend fun unbindPayment(@Path("bind_id") bindId: String): Response<Unit>

    /**
     * Uses the same path as addToBlacklist; the verb alone decides whether the user is added (PUT)
     * or removed (DELETE).
     */
    @DELETE("v1/blacklist/{user_id}")
    suspend fun removeFromBlacklist(@Path("user_id") userId: String): Response<Unit>

    /**
     * Same path as requestAccountDeletion, which uses PUT and returns a body; this DELETE returns
     * none.
     */
    @DELETE("v1/user/current/scheduled_deletion")
    suspend fun cancelAccountDeletion(): Response<Unit>

    @DELETE("v1/blog/{blog_url}/post/{post_id}/comment/{comment_id}")
    suspend fun deleteComment(
        @Path("blog_url") blogUrl: String,
        @Path("post_id") postId: String,
        @Path("comment_id") commentId: String,
    ): Response<Unit>

    /**
     * Counterpart of votePoll on the same path; no answer ids are sent, so the call cannot target
     * a single answer.
     */
    @DELETE("v1/poll/{poll_id}/vote")
    suspend fun unvotePoll(@Path("poll_id") pollId: String): Response<Unit>

    /**
     * Same path as likeVideoStream; the verb alone selects like or unlike.
     */
    @DELETE("v1/blog/{blog_url}/video_stream/like")
    suspend fun unlikeVideoStream(@Path("blog_url") blogUrl: String): Response<Unit>

    @DELETE("v1/blog/{blog_url}/post/{postId}/deferred_access")
    suspend fun deleteDeferredAccess(
        @Path("blog_url") blogUrl: String,
        @Path("postId") postId: String,
    ): Response<Unit>

    /**
     * Each element of messageIds becomes its own query parameter, so ids ["7", "9"] with forAll
     * false produce "?for_all=false&message_ids=7&message_ids=9"; an empty list sends only
     * for_all.
     */
    @DELETE("v1/dialog/{dialog_id}/message")
    suspend fun deleteMessages(
        @Path("dialog_id") dialogId: String,
        @Query("for_all") forAll: Boolean,
        @Query("message_ids") messageIds: List<String>,
    ): Response<Unit>

    /**
     * The event id fills the event_id placeholder; the Kotlin parameter is named id.
     */
    @DELETE("v1/notification/standalone/event/{event_id}")
    suspend fun deleteNotificationEvent(@Path("event_id") id: String): Response<Unit>

    @POST("v1/ws/subscribe")
    suspend fun subscribeWebSocketChannels(@Body request: WsPrivateTokenChannelListRequest): Response<WsPrivateTokenChannelListResponse>

    /**
     * Returns the comment as the server reports it after restoring, so callers can replace their
     * local copy with the decoded value.
     */
    @PUT("v1/blog/{blog_url}/post/{post_id}/comment/{comment_id}/restore")
    suspend fun restoreComment(
        @Path("blog_url") blogUrl: String,
        @Path("post_id") postId: String,
        @Path("comment_id") commentId: String,
    ): Response<PostCommentResponse>

    @PUT("v1/blacklist/{user_id}")
    suspend fun addToBlacklist(@Path("user_id") userId: String): Response<Unit>

    /**
     * The trailing slash is part of the path; deleteNotificationEvent and markNotificationsRead
     * use sibling paths under "v1/notification/standalone/".
     */
    @GET("v1/notification/standalone/event/")
    suspend fun getStandaloneNotifications(): Response<NotificationsResponse>

    @GET("v1/blog/{blog_url}/video_stream")
    suspend fun getVideoStream(@Path("blog_url") blogUrl: String): Response<VideoStreamResponse>

    @POST("v1/blog/{blog_url}/video_stream/like")
    suspend fun likeVideoStream(@Path("blog_url") blogUrl: String): Response<Unit>

    /**
     * The query string "stop=true" is fixed in the annotation, which Retrofit allows as long as it
     * holds no placeholders; without it this would be the same request as
     * sendVideoStreamHeartbeat.
     */
    @PUT("v1/blog/{blog_url}/video_stream/heartbeat/viewer?stop=true")
    suspend fun stopVideoStreamViewer(@Path("blog_url") blogUrl: String): Response<Unit>

    @GET("v1/mob/system/blog/android/config")
    suspend fun getAndroidConfig(): Response<ConfigResponse>

    /**
     * Nullable queries are left out when null, so replyLimit 5, limit 20, order o and null offset
     * and parentId produce "?reply_limit=5&limit=20&order=o". fetchPostComments reaches the same
     * endpoint with its first two parameters in the opposite order.
     */
    @GET("v1/blog/{blog_url}/post/{post_id}/comment/")
    suspend fun getComments(
        @Path("blog_url") blogUrl: String,
        @Path("post_id") postId: String,
        @Query("reply_limit") replyLimit: Int?,
        @Query("limit") limit: Int,
        @Query("order") order: String,
        @Query("offset") offset: Long?,
        @Query("parent_id") parentId: Long?,
    ): Response<PostCommentResponse.Container>

    /**
     * Both path segments come from the arguments, the second filling the placeholder literally
     * named "switch"; the Boolean is sent as the form field "value=true" or "value=false".
     */
    @FormUrlEncoded
    @PUT("v1/notification/settings/{transport}/{switch}")
    suspend fun updateNotificationSetting(
        @Path("transport") transport: String,
        @Path("switch") notificationType: String,
        @Field("value") value: Boolean,
    ): Response<Unit>

    /**
     * Each id becomes a separate "event_id" form pair; an empty list sends no pairs at all.
     */
    @FormUrlEncoded
    @PUT("v1/notification/standalone/read/")
    suspend fun markNotificationsRead(@Field("event_id") ids: List<String>): Response<NotificationsResponse>

    /**
     * Each array element becomes a repeated "transports" query parameter, for example ["a", "b"]
     * gives "?transports=a&transports=b".
     */
    @GET("v1/notification/settings/")
    suspend fun getNotificationSettings(
        @Query("transports") transports: Array<String>,
    ): Response<NotificationSettingsContainerResponse>

    @PUT("v1/user/current/scheduled_deletion")
    suspend fun requestAccountDeletion(): Response<RequestDeleteAccountResponse>

    /**
     * The list of binds is wrapped in ContainerResponse, so callers unwrap the container before
     * reading the entries.
     */
    @GET("v1/payment/bind/list")
    suspend fun getPaymentBinds(): Response<ContainerResponse<List<PaymentResponse>>>

    /**
     * All six fields are non-null, so every request carries the full set of flags and the level
     * id; there is no way to send only the one that changed.
     */
    @FormUrlEncoded
    @POST("v1/user/dialog_settings")
    suspend fun updateDialogSettings(
        @Field("send_msg_level_id") sendMsgLevelId: Long,
        @Field("can_send_all") canSendAll: Boolean,
        @Field("can_send_my_authors") canSendNyAuthors: Boolean,
        @Field("can_send_donation") canSendDonation: Boolean,
        @Field("can_send_subscribers") canSendSubscribers: Boolean,
        @Field("can_send_paid_subscribers") canSendPaidSubscribers: Boolean,
    ): Response<Unit>

    /**
     * The blacklist is wrapped in ContainerResponse like the payment binds.
     */
    @GET("v1/blacklist/")
    suspend fun getBlacklist(): Response<ContainerResponse<List<BlacklistUserResponse>>>

    /**
     * Returns the signed-in user's profile; updateUserName writes to the same path with PUT.
     */
    @GET("v1/user/current")
    suspend fun getCurrentUser(): Response<CurrentUserResponse>

    /**
     * Sends only the "name" field and decodes the updated user from the reply.
     */
    @FormUrlEncoded
    @PUT("v1/user/current")
    suspend fun updateUserName(@Field("name") name: String): Response<CurrentUserResponse>

    /**
     * The locale argument is sent under the field name "lang".
     */
    @FormUrlEncoded
    @POST("v1/user/locale")
    suspend fun updateUserLocale(@Field("lang") locale: String): Response<Unit>

    /**
     * Every entry of options is appended as a query parameter after the path is filled; an empty
     * map adds none.
     */
    @GET("v1/blog/{blogUrl}")
    suspend fun getBlog(
        @Path("blogUrl") blogUrl: String,
        @QueryMap options: Map<String, String>,
    ): Response<BlogResponse>

    // members of blogs
    @GET("v1/blog/{blog_url}/subscribers")
    suspend fun getBlogSubscribers(
        @Path("blog_url") blogUrl: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("user_ids") userIds: String?,
        @Query("level_ids") levelIds: String?,
        @Query("status") status: String?,
        @Query("sort_by") sortBy: String,
        @Query("order") order: String,
    ): Response<SubscribersResponse>

    /**
     * The stats path puts "stat" before the blog segment, unlike most blog endpoints, which start
     * with "v1/blog/{...}".
     */
    @GET("v1/blog/stat/{blog_url}/current")
    suspend fun getBlogGeneralStats(@Path("blog_url") blogUrl: String): Response<BlogGeneralStatsResponse>

    /**
     * Both bounds are non-null and always sent as decimal Long values.
     */
    @GET("v1/blog/stat/{blog_url}/metrics")
    suspend fun getBlogMetrics(
        @Path("blog_url") blogUrl: String,
        @Query("from") from: Long,
        @Query("to") to: Long,
    ): Response<BlogMetricsResponse>

    /**
     * userIds and eventTypes are single strings, so any list has to be joined into one value
     * before the call; null leaves that filter out, while from, to, limit and offset are always
     * sent.
     */
    @GET("v1/blog/stat/{blog_url}/events")
    suspend fun getBlogEvents(
        @Path("blog_url") blogUrl: String,
        @Query("from") from: Long,
        @Query("to") to: Long,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("user_ids") userIds: String?,
        @Query("event_types") eventTypes: String?,
    ): Response<ExtraContainerResponse<List<BlogEventResponse>>>

    /**
     * chunk is the only query parameter and is always sent, even when empty.
     */
    @GET("v1/blog/stat/{blog_url}/search")
    suspend fun searchSubscribers(
        @Path("blog_url") blogUrl: String,
        @Query("chunk") chunk: String,
    ): Response<SearchSubscribersResponse>

    /**
     * A bare POST with no body; the blog comes only from the path.
     */
    @POST("v1/blog/{blogUrl}/subscription/revert_changes")
    suspend fun revertSubscriptionChanges(@Path("blogUrl") blogUrl: String): Response<Unit>

    /**
     * A bare POST with no body, like followBlog and revertSubscriptionChanges.
     */
    @POST("v1/blog/{blogUrl}/unsubscribe")
    suspend fun unsubscribeFromBlog(@Path("blogUrl") blogUrl: String): Response<Unit>

    /**
     * getLevelList reaches the same endpoint but returns the bare model instead of a Response.
     */
    @GET("v1/blog/{blogUrl}/subscription_level/")
    suspend fun getSubscriptionLevels(@Path("blogUrl") blogUrl: String): Response<LevelListResponse>

    /**
     * Offset is a nullable String here, so a null offset is left out of the query; withFollow is
     * always sent.
     */
    @GET("v1/user/subscriptions")
    suspend fun getUserSubscriptions(
        @Query("limit") limit: Int,
        @Query("offset") offset: String?,
        @Query("with_follow") withFollow: Boolean,
    ): Response<LimitOffsetContainerResponse<SubscriptionResponse>>

    /**
     * search_query and limit are always sent; offset is omitted when null.
     */
    @GET("v1/search/blog/")
    suspend fun searchBlogs(
        @Query("search_query") searchQuery: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: String?,
    ): Response<ExtraContainerResponse<SearchBlogsResponse>>

    /**
     * postIds is one string, so multiple ids have to be combined by the caller; null omits the
     * filter.
     */
    @GET("v1/blog/{blog_url}/sales/post/")
    suspend fun getPostSales(
        @Path("blog_url") blogUrl: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("sort_by") sortBy: String,
        @Query("order") order: String,
        @Query("post_ids") postIds: String?,
    ): Response<PostsSalesResponse>

    /**
     * targetId and type are optional filters dropped when null; sort_by and order are always sent.
     */
    @GET("v1/blog/{blog_url}/sales/donation/")
    suspend fun getDonations(
        @Path("blog_url") blogUrl: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("target_id") targetId: String?,
        @Query("type") type: String?,
        @Query("sort_by") sortBy: String,
        @Query("order") order: String,
    ): Response<BlogDonationsResponse>

    /**
     * Both date bounds are optional; with both null the request is just the path.
     */
    @GET("v1/blog/{blog_url}/post/paid/by_date")
    suspend fun getPaidPosts(
        @Path("blog_url") blogUrl: String,
        @Query("from") from: Long?,
        @Query("to") to: Long?,
    ): Response<PaidPostsResponse>

    /**
     * Of eleven parameters only limit is always sent; each nullable one is omitted when null, so
     * the server sees only the filters the caller supplies.
     */
    @GET("v1/blog/{blogUrl}/post/")
    suspend fun getBlogPosts(
        @Path("blogUrl") blogUrl: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: String?,
        @Query("is_only_allowed") isOnlyAllowed: Boolean?,
        @Query("level_id") levelId: String?,
        @Query("reply_limit") replyLimit: Int?,
        @Query("to_ts") toTs: Long?,
        @Query("from_ts") fromTs: Long?,
        @Query("tags_ids") tagsIds: String?,
        @Query("comments_limit") commentsLimit: Int?,
        @Query("order") order: String?,
    ): Response<ExtraContainerResponse<List<PostResponse>>>

    /**
     * Each post id is sent as a repeated "post_ids" form field.
     */
    @FormUrlEncoded
    @POST("v1/blog/stat/post/")
    suspend fun recordPostViews(@Field("post_ids") postServerIds: List<String>): Response<Unit>

    /**
     * Posts the reaction as a form field to the path that removeCommentReaction deletes.
     */
    @FormUrlEncoded
    @POST("v1/blog/{blog_url}/post/{post_id}/comment/{comment_id}/reaction")
    suspend fun setCommentReaction(
        @Path("blog_url") blogUrl: String,
        @Path("post_id") postId: String,
        @Path("comment_id") commentId: String,
        @Field("reaction") reaction: String,
    ): Response<Unit>

    /**
     * Returns the created dialog decoded as ChatFullResponse, while getDialog and getChatWithUser
     * return ChatFullWithMessagesResponse.
     */
    @FormUrlEncoded
    @POST("v1/dialog/")
    suspend fun createDialog(@Field("user_id") userId: String): Response<ChatFullResponse>

    /**
     * Each selected answer id becomes its own "answer" form field, so a multiple choice of ["1",
     * "3"] sends "answer=1&answer=3".
     */
    @FormUrlEncoded
    @POST("v1/poll/{poll_id}/vote")
    suspend fun votePoll(
        @Path("poll_id") pollId: String,
        @Field("answer") answerIds: List<String>,
    ): Response<Unit>

    /**
     * The parent comment id is sent under the field name "reply_id"; null leaves the field out.
     */
    @FormUrlEncoded
    @POST("v1/blog/{blog_url}/post/{post_id}/comment/")
    suspend fun createComment(
        @Path("blog_url") blogUrl: String,
        @Path("post_id") postId: String,
        @Field("data") data: String,
        @Field("reply_id") parentId: Long?,
    ): Response<PostCommentResponse>

    /**
     * Tags are returned inside ContainerResponse as a list.
     */
    @GET("v1/blog/{blogUrl}/post/tag/")
    suspend fun getBlogTags(@Path("blogUrl") blogUrl: String): Response<ContainerResponse<List<TagResponse>>>

    /**
     * Any Collection works because Retrofit iterates it; each element becomes an "id" form pair in
     * iteration order, so a Set sends each id once.
     */
    @FormUrlEncoded
    @POST("v1/media_data/check_access")
    suspend fun checkMediaAccess(@Field("id") ids: Collection<String>): Response<CheckMediaAccessResponse>

    /**
     * getVideoBlock posts to the same endpoint with the same signature.
     */
    @POST("v1/media_data/video/{media_id}/finish")
    suspend fun finishVideoUpload(
        @Path("media_id") mediaId: String,
    ): Response<PostUnitResponse.OKVideoBlock>

    /**
     * The file name is sent as a URL-encoded query parameter.
     */
    @GET("v1/media_data/video/upload_url")
    suspend fun getVideoUploadUrl(@Query("file_name") fileName: String): Response<VideoUploadUrlResponse>

    /**
     * sendPostUnitPosition sends the same PUT with the same fields.
     */
    @FormUrlEncoded
    @PUT("v1/viewstat/{media_type}/{media_id}/timecode/")
    suspend fun sendTimecode(
        @Path("media_type") mediaType: String,
        @Path("media_id") mediaId: String,
        @Field("time_code") timeCode: Long,
    ): Response<Unit>

    /**
     * Despite the name, the reply carries the stored time codes for the given ids, decoded as
     * ViewStatTimeCodesResponse inside a container.
     */
    @FormUrlEncoded
    @POST("v1/viewstat/{media_type}/timecodes/")
    suspend fun sendTimecodes(
        @Path("media_type") mediaType: String,
        @Field("id") ids: Collection<String>,
    ): Response<ContainerResponse<ViewStatTimeCodesResponse>>

    /**
     * search_query and limit are always sent; the remaining filters are omitted when null.
     */
    @GET("v1/search/feed/post/")
    suspend fun searchFeedPosts(
        @Query("search_query") searchQuery: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: String?,
        @Query("only_bought") onlyBought: Boolean?,
        @Query("only_allowed") onlyAllowed: Boolean?,
        @Query("to_ts") toTs: Long?,
        @Query("from_ts") fromTs: Long?,
        @Query("tags_ids") tagsIds: String?,
    ): Response<ExtraContainerResponse<SearchPostsContainerResponse>>

    /**
     * Here the blog is a query parameter, not a path segment, so it is query-encoded; levelsIds is
     * sent under "subscription_level".
     */
    @GET("v1/search/blog/post/")
    suspend fun searchBlogPosts(
        @Query("blog_url") blogUrl: String,
        @Query("search_query") searchQuery: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: String?,
        @Query("only_bought") onlyBought: Boolean?,
        @Query("only_allowed") onlyAllowed: Boolean?,
        @Query("to_ts") toTs: Long?,
        @Query("from_ts") fromTs: Long?,
        @Query("tags_ids") tagsIds: String?,
        @Query("subscription_level") levelsIds: String?,
    ): Response<ExtraContainerResponse<SearchPostsContainerResponse>>

    /**
     * Unlike the other searches, search_query is nullable and dropped when null.
     */
    @GET("v1/search/feed/tag/")
    suspend fun searchTags(
        @Query("limit") limit: Int,
        @Query("offset") offset: String?,
        @Query("search_query") searchQuery: String?,
    ): Response<ExtraContainerResponse<SearchTagsContainerResponse>>

    /**
     * The reply pairs the user list with ExtraOffsetTotalResponse metadata through
     * GenericContainerResponse.
     */
    @GET("v1/dialog/contacts")
    suspend fun getContacts(
        @Query("limit") limit: Int,
        @Query("offset") offset: String?,
        @Query("chunk") chunk: String?,
        @Query("sort_by") sortBy: String?,
        @Query("sort_order") sortOrder: String?,
    ): Response<GenericContainerResponse<List<UserResponse>, ExtraOffsetTotalResponse>>

    /**
     * The path "v1/dialog/" ends in a slash while getChatWithUser uses "v1/dialog"; the two are
     * distinct URLs, so the trailing slash has to stay as written.
     */
    @GET("v1/dialog/")
    suspend fun getChatPreviews(
        @Query("limit") limit: Int,
        @Query("offset") offset: String?,
        @Query("chunk") chunk: String?,
        @Query("sort_by") sortBy: String?,
        @Query("sort_order") sortOrder: String?,
    ): Response<GenericContainerResponse<List<ChatPreviewResponse>, ExtraOffsetTotalResponse>>

    @GET("v1/dialog")
    suspend fun getChatWithUser(@Query("user_id") userId: String): Response<ChatFullWithMessagesResponse>

    /**
     * reverse is non-null and always sent as true or false; offset is omitted when null.
     */
    @GET("v1/dialog/{dialog_id}/message/")
    suspend fun getDialogMessages(
        @Path("dialog_id") dialogId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: String?,
        @Query("reverse") reverse: Boolean,
    ): Response<ExtraListResponse<MessageResponse>>

    /**
     * The Kotlin parameter named dialogId fills the message_id placeholder.
     */
    @GET("v1/dialog/message/{message_id}")
    suspend fun getMessage(@Path("message_id") dialogId: String): Response<MessageResponse>

    /**
     * Returns the dialog decoded as ChatFullWithMessagesResponse, the same type getChatWithUser
     * returns.
     */
    @GET("v1/dialog/{dialog_id}")
    suspend fun getDialog(@Path("dialog_id") dialogId: String): Response<ChatFullWithMessagesResponse>

    /**
     * data is always sent; teaser_data and price are dropped when null, and price travels as a
     * String.
     */
    @FormUrlEncoded
    @POST("v1/dialog/{dialog_id}/message")
    suspend fun sendMessage(
        @Path("dialog_id") dialogId: String,
        @Field("data") data: String,
        @Field("teaser_data") teaserData: String?,
        @Field("price") price: String?,
    ): Response<MessageResponse>

    /**
     * A bare POST; the message id in the path is the only input.
     */
    @POST("v1/dialog/message/{message_id}/read")
    suspend fun markMessageRead(@Path("message_id") messageId: String): Response<Unit>

    /**
     * The reply uses VideoStreamChatMessageResponse.Extra as its metadata type; a null offset is
     * omitted.
     */
    @GET("v1/blog/{blog_url}/video_stream/chat")
    suspend fun getVideoStreamChat(
        @Path("blog_url") blogUrl: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Long?,
    ): Response<GenericContainerResponse<List<VideoStreamChatMessageResponse>, VideoStreamChatMessageResponse.Extra>>

    /**
     * Sends the message text as the "data" field and returns the created message.
     */
    @FormUrlEncoded
    @POST("v1/blog/{blog_url}/video_stream/chat")
    suspend fun sendVideoStreamChatMessage(
        @Path("blog_url") blogUrl: String,
        @Field("data") data: String,
    ): Response<VideoStreamChatMessageResponse>

    /**
     * Same path as stopVideoStreamViewer but without the stop query; the reply is decoded as
     * VideoStreamHeartbeatResponse inside a container.
     */
    @PUT("v1/blog/{blog_url}/video_stream/heartbeat/viewer")
    suspend fun sendVideoStreamHeartbeat(
        @Path("blog_url") blogUrl: String,
    ): Response<ContainerResponse<VideoStreamHeartbeatResponse>>

    /**
     * onlyAllowed is non-null here, so it is always sent, unlike in getFeedPosts.
     */
    @GET("v1/feed/video_stream/")
    suspend fun getVideoStreamFeed(
        @Query("limit") limit: Int,
        @Query("offset") offset: String?,
        @Query("only_allowed") onlyAllowed: Boolean,
    ): Response<ExtraContainerResponse<VideoStreamContainerResponse>>

    /**
     * Apart from limit, every filter is nullable and dropped when null.
     */
    @GET("v1/feed/post/")
    suspend fun getFeedPosts(
        @Query("limit") limit: Int,
        @Query("offset") offset: String?,
        @Query("only_bought") onlyBought: Boolean?,
        @Query("only_allowed") onlyAllowed: Boolean?,
        @Query("to_ts") toTs: Long?,
        @Query("from_ts") fromTs: Long?,
        @Query("tags_ids") tagsIds: String?,
        @Query("comments_limit") commentsLimit: Int?,
    ): Response<ExtraContainerResponse<PostsContainerResponse>>

    /**
     * The locale is sent as the "X-Locale" header rather than a query or field.
     */
    @GET("v1/catalog/success-stories/")
    suspend fun getSuccessStories(
        @Header("X-Locale") locale: String,
    ): Response<ContainerResponse<List<PopularAuthorsResponse>>>

    /**
     * options is one string field, so the option list has to be encoded by the caller; finish_time
     * is omitted when null, the rest are always sent.
     */
    @FormUrlEncoded
    @POST("v1/blog/{blog_url}/poll/")
    suspend fun createPoll(
        @Path("blog_url") blogUrl: String,
        @Field("title") title: String,
        @Field("options") options: String,
        @Field("is_multiple") isMultiple: Boolean,
        @Field("finish_time") finishTime: Long?,
        @Field("has_other") hasOther: Boolean,
    ): Response<ContainerResponse<PollContainerResponse>>

    /**
     * Returns the poll inside a container, the same type createPoll and updatePoll return.
     */
    @GET("v1/blog/{blog_url}/poll/{poll_id}")
    suspend fun getPoll(
        @Path("blog_url") blogUrl: String,
        @Path("poll_id") pollId: String,
    ): Response<ContainerResponse<PollContainerResponse>>

    /**
     * Returns the post's deferred access settings; updateDeferredAccess and deleteDeferredAccess
     * use the same path.
     */
    @GET("v1/blog/{blog_url}/post/{postId}/deferred_access")
    suspend fun getPostDeferredAccess(
        @Path("blog_url") blogUrl: String,
        @Path("postId") postId: String,
    ): Response<ContainerResponse<PostDeferredAccessContainerResponse>>

    /**
     * type and limit_by are required and always sent along with limit; every other filter is
     * omitted when null.
     */
    @GET("v1/blog/{blogUrl}/media_album/")
    suspend fun getMediaAlbums(
        @Path("blogUrl") blogUrl: String,
        @Query("limit") limit: Int,
        @Query("type") type: String,
        @Query("search_query") searchQuery: String?,
        @Query("limit_by") limitBy: String,
        @Query("offset") offset: String?,
        @Query("only_allowed") onlyAllowed: Boolean?,
        @Query("subscription_level") levelId: String?,
        @Query("reply_limit") replyLimit: Int?,
        @Query("to_ts") toTs: Long?,
        @Query("from_ts") fromTs: Long?,
        @Query("tags_ids") tagsIds: String?,
    ): Response<ExtraContainerResponse<MediaAlbumResponse>>

    /**
     * Takes the same optional filters as getMediaAlbums without paging or type, so counters can be
     * fetched for the same filter set.
     */
    @GET("v1/blog/{blogUrl}/media_album/counters/")
    suspend fun getMediaCounters(
        @Path("blogUrl") blogUrl: String,
        @Query("only_allowed") onlyAllowed: Boolean?,
        @Query("subscription_level") levelId: String?,
        @Query("to_ts") toTs: Long?,
        @Query("from_ts") fromTs: Long?,
        @Query("tags_ids") tagsIds: String?,
    ): Response<ContainerResponse<MediaCountersResponse>>

    /**
     * Every non-null parameter is always sent, so an update carries data, tags, publish time,
     * teaser, price and both deny flags; nullable ones are omitted when null.
     */
    @FormUrlEncoded
    @PUT("v1/blog/{blog_url}/post/{postId}")
    suspend fun updatePost(
        @Path("blog_url") blogUrl: String,
        @Path("postId") postId: String,
        @Field("data") data: String,
        @Field("tags") tags: String,
        @Field("publish_time") publishTime: Long,
        @Field("teaser_data") teaserData: String,
        @Field("price") price: String,
        @Field("subscription_level_id") subscriptionLevelId: String?,
        @Field("title") title: String?,
        @Field("wait_video") waitVideo: Boolean?,
        @Field("advertiser_info") advertiserInfo: String,
        @Field("poll_id") pollId: String?,
        @Field("deny_comments") denyComments: Boolean,
        @Field("deny_reactions") denyReactions: Boolean,
    ): Response<PostResponse>

    /**
     * Only data is required; any null field is left out of the form, and last_updated_at is sent
     * only when supplied.
     */
    @FormUrlEncoded
    @PUT("v1/blog/{blog_url}/post_draft")
    suspend fun updatePostDraft(
        @Path("blog_url") blogUrl: String,
        @Field("data") data: String,
        @Field("tags") tags: String?,
        @Field("teaser_data") teaserData: String?,
        @Field("price") price: String?,
        @Field("subscription_level_id") subscriptionLevelId: String?,
        @Field("title") title: String?,
        @Field("wait_video") waitVideo: Boolean?,
        @Field("advertiser_info") advertiserInfo: String?,
        @Field("poll_id") pollId: String?,
        @Field("deny_comments") denyComments: Boolean?,
        @Field("deny_reactions") denyReactions: Boolean?,
        @Field("last_updated_at") lastUpdatedAt: Long?,
    ): Response<ContainerResponse<PostDraftContainerResponse>>

    /**
     * Mirrors createPoll with the poll id added to the path.
     */
    @FormUrlEncoded
    @PUT("v1/blog/{blog_url}/poll/{poll_id}")
    suspend fun updatePoll(
        @Path("blog_url") blogUrl: String,
        @Path("poll_id") pollId: String,
        @Field("title") title: String,
        @Field("options") options: String,
        @Field("is_multiple") isMultiple: Boolean,
        @Field("finish_time") finishTime: Long?,
        @Field("has_other") hasOther: Boolean,
    ): Response<ContainerResponse<PollContainerResponse>>

    /**
     * getWsToken and wsToken call the same endpoint.
     */
    @GET("v1/ws/connect")
    suspend fun connectWebSocket(): Response<WsTokenResponse>

    /**
     * Like updatePostDraft, only data is required; publish_time is optional here but required in
     * updatePost.
     */
    @FormUrlEncoded
    @POST("v1/blog/{blog_url}/post_draft/publish/")
    suspend fun publishPostDraft(
        @Path("blog_url") blogUrl: String,
        @Field("data") data: String,
        @Field("tags") tags: String?,
        @Field("publish_time") publishTime: Long?,
        @Field("teaser_data") teaserData: String?,
        @Field("price") price: String?,
        @Field("subscription_level_id") subscriptionLevelId: String?,
        @Field("title") title: String?,
        @Field("wait_video") waitVideo: Boolean?,
        @Field("advertiser_info") advertiserInfo: String?,
        @Field("poll_id") pollId: String?,
        @Field("deny_comments") denyComments: Boolean?,
        @Field("deny_reactions") denyReactions: Boolean?,
    ): Response<ContainerResponse<PostDraftPublishContainerResponse>>

    /**
     * Counterpart of unpinPost on the same path, returning the updated post.
     */
    @PUT("v1/blog/{blog_url}/post/{post_id}/pin")
    suspend fun pinPost(
        @Path("blog_url") blogUrl: String,
        @Path("post_id") postId: String,
    ): Response<PostResponse>

    /**
     * Replaces the comment text via the "data" field and returns the edited comment.
     */
    @FormUrlEncoded
    @PUT("v1/blog/{blog_url}/post/{post_id}/comment/{comment_id}")
    suspend fun updateComment(
        @Path("blog_url") blogUrl: String,
        @Path("post_id") postId: String,
        @Path("comment_id") commentId: String,
        @Field("data") data: String,
    ): Response<PostCommentResponse>

    /**
     * apply_time is always sent; price, subscription level and deny flag are omitted when null.
     */
    @FormUrlEncoded
    @PUT("v1/blog/{blog_url}/post/{postId}/deferred_access")
    suspend fun updateDeferredAccess(
        @Path("blog_url") blogUrl: String,
        @Path("postId") postId: String,
        @Field("apply_time") applyTime: Long,
        @Field("price") price: String?,
        @Field("subscription_level_id") subscriptionLevelId: String?,
        @Field("deny_comments") denyComments: Boolean?,
    ): Response<PostDeferredAccessResponse>

    /**
     * The explicit queries and the map are both appended, so a key in options that repeats an
     * explicit name, such as "comments_limit", is sent twice.
     */
    @GET("v1/blog/{blogUrl}/post/{postId}")
    suspend fun getPost(
        @Path("blogUrl") blogUrl: String,
        @Path("postId") postId: String,
        @Query("comment_id") commentId: Long?,
        @Query("comments_limit") commentsLimit: Int?,
        @Query("reply_limit") replyLimit: Int?,
        @QueryMap options: Map<String, String>,
    ): Response<PostResponse>

    /**
     * getPostDraft calls the same endpoint with the same return type.
     */
    @GET("v1/blog/{blog_url}/post_draft")
    suspend fun getPostDrafts(@Path("blog_url") blogUrl: String): Response<ContainerResponse<PostDraftContainerResponse>>

    /**
     * The two enum fields are turned into strings by the builder's converters, which by default
     * call toString, so the enum constants' string form is what the server receives.
     */
    @FormUrlEncoded
    @POST("v1/complaint/")
    suspend fun sendComplaint(
        @Field("item_id") itemId: String,
        @Field("item_type") itemType: ComplaintObjectType,
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("reason_type") reasonType: ComplaintReasonType,
        @Field("reason_note") reasonNote: String,
    ): Response<Unit>

    /**
     * All three fields are non-null and always sent.
     */
    @FormUrlEncoded
    @POST("v1/support/")
    suspend fun sendSupportRequest(
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("text") text: String,
    ): Response<Unit>

    // The path is the backend stand-in's (stubs backend): the real one is not known here.
    @GET("v1/support/code/{app_id}/")
    suspend fun getMyGamesSupport(@Path("app_id") appId: Int): Response<MyGamesSupportResponse>

    /**
     * fetchTargets reaches the same path, naming its argument serverId.
     */
    @GET("v1/target/{blogUrl}/")
    suspend fun getTargets(
        @Path("blogUrl") blogUrl: String,
    ): Response<ContainerResponse<List<TargetResponse>>>

    // The names below are the ones callers use for endpoints declared above.

    @GET("v1/ws/connect")
    suspend fun getWsToken(): WsTokenResponse

    /**
     * Wraps the same endpoint as connectWebSocket in a Response; getWsToken, just above, returns
     * the bare model and throws HttpException on a non-2xx status.
     */
    @GET("v1/ws/connect")
    suspend fun wsToken(): Response<WsTokenResponse>

    /**
     * Returns the model directly, so a non-2xx status is thrown as HttpException instead of being
     * returned, unlike getSubscriptionLevels on the same endpoint.
     */
    @GET("v1/blog/{blogUrl}/subscription_level/")
    suspend fun getLevelList(@Path("blogUrl") blogUrl: String): LevelListResponse

    /**
     * The argument named serverId fills the blogUrl placeholder.
     */
    @GET("v1/target/{blogUrl}/")
    suspend fun fetchTargets(
        @Path("blogUrl") serverId: String,
    ): Response<ContainerResponse<List<TargetResponse>>>

    /**
     * Same endpoint and return type as getPostDrafts.
     */
    @GET("v1/blog/{blog_url}/post_draft")
    suspend fun getPostDraft(@Path("blog_url") blogUrl: String): Response<ContainerResponse<PostDraftContainerResponse>>

    /**
     * Same PUT and fields as sendTimecode.
     */
    @FormUrlEncoded
    @PUT("v1/viewstat/{media_type}/{media_id}/timecode/")
    suspend fun sendPostUnitPosition(
        @Path("media_type") mediaType: String,
        @Path("media_id") mediaId: String,
        @Field("time_code") timeCode: Long,
    ): Response<Unit>

    /**
     * Posts to the finish endpoint exactly as finishVideoUpload does.
     */
    @POST("v1/media_data/video/{media_id}/finish")
    suspend fun getVideoBlock(
        @Path("media_id") mediaId: String,
    ): Response<PostUnitResponse.OKVideoBlock>

    /**
     * Takes postId before blogUrl, the reverse of getComments; both are Strings, so callers that
     * swap them still compile but request the wrong path.
     */
    @GET("v1/blog/{blog_url}/post/{post_id}/comment/")
    suspend fun fetchPostComments(
        @Path("post_id") postId: String,
        @Path("blog_url") blogUrl: String,
        @Query("reply_limit") replyLimit: Int?,
        @Query("limit") limit: Int,
        @Query("order") order: String,
        @Query("offset") offset: Long?,
        @Query("parent_id") parentId: Long?,
    ): Response<PostCommentResponse.Container>

    /** The smiles of the comment input, in display order: `{"data": {"smiles": [...]}}`. */
    @GET("v1/smiles/")
    suspend fun getSmiles(): Response<ContainerResponse<SmilesContainerResponse>>

}
