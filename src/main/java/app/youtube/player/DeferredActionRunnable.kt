/*
 * Wraps one of four deferred actions in a Runnable so a caller can post it to a handler and run it
 * later, as attachToContainer does with kind 0 on the main handler. Kind 0 finishes attaching a
 * YoutubePlayerUnit: it resumes playback if either flag or the unit says it was playing, then
 * stores the navigation controller and activity and sets hasStarted. Kinds 4, 6 and 7 pass a page
 * of tags, chat previews or users to EntityMapper.syncItemsWithLinks, together with the DAOs and
 * list-page type for that list, the Offset's loadCount and the flag.
 */
package app.youtube.player

import android.app.Activity
import androidx.navigation.NavHostController
import app.cache.entities.ListPageType
import app.chat.ChatListPageRepository
import app.chat.ChatListRemoteDataSource
import app.blog.model.Offset
import app.sync.EntitySyncHandler
import app.coroutines3.FeedTagsInteractor
import to.telnetor.android.data.network.models.ChatPreviewResponse
import to.telnetor.android.data.network.models.TagResponse
import to.telnetor.android.data.network.models.UserResponse
import to.telnetor.android.domain.interactors.EntityMapper

/**
 * A deferred piece of work; [kind] selects which action [run] performs on the stored arguments.
 */
class DeferredActionRunnable : Runnable {
    /**
     * The meaning of first, second, third and flag depends on this value, and each branch casts
     * them to the types it expects, so a mismatched pairing throws ClassCastException when run
     * executes, not when the object is built.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val flag: Boolean
    val third: Any?

    /**
     * Kinds other than 0, 4, 6 and 7 do nothing in run.
     */
    constructor(first: Any?, second: Any?, third: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.first = first
        this.flag = flag
        this.second = second
        this.third = third
    }

    /**
     * Stores the same fields as the other constructor but types third as the Offset that the
     * list-sync kinds read loadCount from; run treats objects from either constructor alike.
     */
    constructor(first: Any?, second: Any?, offset: Offset?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = offset
        this.flag = flag
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.kind) {
            0 -> {
                // For kind 0, first is the unit, second the NavHostController, third the Activity,
                // and flag says whether playback was under way; the unit's own playing field also
                // counts, so either one leads to play.
                val youTubePlayer = this.first as YoutubePlayerUnit
                val playing = this.flag
                val navController = this.second as NavHostController?
                val activity = this.third as Activity?
                if (youTubePlayer.playing || playing) {
                    // Throws if the web player is not set yet, which happens before onReady has
                    // run.
                    val webPlayer = youTubePlayer.webPlayer!!
                    webPlayer.play()
                }
                // attachToContainer cleared these references and hasStarted before posting this
                // runnable; setting hasStarted here sends later onStateChange calls into the
                // branch that logs start and stop and reports playing changes.
                youTubePlayer.navController = navController
                youTubePlayer.activity = activity
                youTubePlayer.hasStarted = true
            }

            4 -> {
                // Feed tags: the interactor supplies the database and both DAOs, and its merge
                // method is passed as a function reference; the tag list may be null.
                val feedTagsInteractor = this.first as FeedTagsInteractor
                val arrayList = this.second as ArrayList<TagResponse>?
                val tagResponse = this.third as Offset
                val needsInit = this.flag
                EntityMapper.syncItemsWithLinks(
                    feedTagsInteractor.database,
                    feedTagsInteractor.tagDao,
                    feedTagsInteractor.tagListPageDao,
                    ListPageType.FEED,
                    arrayList,
                    tagResponse.loadCount,
                    needsInit,
                    feedTagsInteractor::merge
                )
            }

            6 -> {
                val chatListPageRepository = this.first as ChatListPageRepository
                val list = this.second as List<ChatPreviewResponse>?
                val offset = this.third as Offset
                // The flag is passed in the same argument position that kind 4 fills with
                // needsInit.
                val paginationOffset = this.flag
                val appDatabase = chatListPageRepository.database
                EntityMapper.syncItemsWithLinks(
                    appDatabase,
                    appDatabase.chatDao(),
                    appDatabase.chatListPageChatLinkDao(),
                    ListPageType.CHAT_LIST,
                    list,
                    offset.loadCount,
                    paginationOffset,
                    // The chat-preview merge is the EntitySyncHandler holder's kind 4.
                    EntitySyncHandler(4, chatListPageRepository)
                )
            }

            7 -> {
                // Contacts use the same sync call as chats but with the user DAO, the contact link
                // DAO and the CONTACT_LIST page type.
                val chatListRemoteDataSource = this.first as ChatListRemoteDataSource
                val list = this.second as List<UserResponse>?
                val offset = this.third as Offset
                val paginationOffset = this.flag
                val appDatabase = chatListRemoteDataSource.database
                EntityMapper.syncItemsWithLinks(
                    appDatabase,
                    appDatabase.userDao(),
                    appDatabase.contactListPageUserLinkDao(),
                    ListPageType.CONTACT_LIST,
                    list,
                    offset.loadCount,
                    paginationOffset,
                    // The contact (user) merge is the EntitySyncHandler holder's kind 5.
                    EntitySyncHandler(5, chatListRemoteDataSource)
                )
            }
        }
    }
}
