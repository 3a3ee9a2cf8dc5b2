/*
 * Drives the post editor's draft and publish path end to end against a test backend that is
 * started once per class. Each test signs in, caches the author's blog through BlogRepository and
 * saves a PostDraftEntity row the way the editor does. It then either publishes the row with
 * PostEditorInteractor or lets WorkManager's test driver run the draft and upload work, and reads
 * the result back through the API. Suspend calls run on Dispatchers.IO under runBlocking, and
 * SignIn.await polls until a background effect becomes visible. The poll and tag view models are
 * driven directly through their events and state.
 */
package to.telnetor.android.editor

import answers.AddOption
import answers.ChangeAnswer
import answers.ChangeMultipleAnswersState
import answers.DeleteAnswer
import answers.PollData
import answers.PollViewModel
import answers.SetAnswerText
import app.cache.entities.Post
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import app.ui.state2.TagsViewModel
import to.telnetor.android.data.network.models.ContainerResponse
import to.telnetor.android.data.network.models.TagResponse
import to.telnetor.android.domain.interactors.BlogPostsInteractor
import java.math.BigDecimal
import android.content.Context
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import app.theme.AppNightModeTheme
import app.theme.AppTheme
import org.robolectric.Robolectric
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.cache.entities.Blog
import org.junit.Assert.assertArrayEquals
import scheduling.PostDraftScheduler
import status.RequestStatus
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.UploadFileEntity
import java.io.File
import java.net.URL
import app.cache.entities.BlogIdImpl
import app.editor.PublishPostDraftRequest
import app.garralix.DeferredAccessRepository
import app.garralix.PostEditorInteractor
import app.stream.PostContentConverter
import app.ui.helpers.AppHelpers
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.data.db.entities.PostContentItem
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.PostUnitText
import to.telnetor.android.data.db.entities.PostUnitTextStyle
import to.telnetor.android.data.db.entities.PostUnitTextStyleType
import com.google.gson.JsonParser
import to.telnetor.android.data.db.entities.PostUnitTextType
import to.telnetor.android.data.db.entities.editor.PostDraftEntity
import to.telnetor.android.data.db.entities.editor.PostDraftDeferredAccess
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.domain.interactors.BlogRepository
import to.telnetor.android.domain.interactors.LevelRepository
import to.telnetor.android.domain.interactors.PollInteractor

/**
 * The post editor's draft and publish path (PostEditorInteractor, as the editor's publish calls it) against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PostEditorTest {
    companion object {
        /**
         * Starts the test host once for the whole class, before any test touches the database or
         * API helpers.
         */
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    /**
     * Application context that WorkManager and the upload file's cache directory are taken from.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter rather than a stored value, so each use reads whatever database AppHelpers holds at
     * that moment instead of one captured when the test instance was built.
     */
    private val db get() = AppHelpers.getAppDatabase()
    private val api get() = AppHelpers.api()
    /**
     * Builds a new interactor on every call, wiring the same API and database into its poll and
     * deferred-access collaborators; a test that needs one instance across calls keeps it in a
     * local.
     */
    private fun interactor() = PostEditorInteractor(api, db, PollInteractor(api, db), DeferredAccessRepository(api, db), AppHelpers.getAudioCache())
    /**
     * Runs the suspend block on the IO dispatcher and blocks the test thread until it returns, so
     * the test reads plain results in order.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** The body as the editor stores it: one text unit a paragraph, then the given units. */
    private fun body(vararg paragraphs: String, more: List<PostUnit> = emptyList()) = AppHelpers.getGson().toJson(paragraphs.map { text ->
        PostUnit(MediaType.text).apply { content = PostContentItem(listOf(PostUnitText(text = text, type = PostUnitTextType.TEXT))) }
    } + more, object : TypeToken<List<PostUnit>>() {}.type)

    /** A draft of [blog] as the editor saves it when closed (the database row). */
    private fun savedDraft(blog: Blog, title: String, postData: String) = PostDraftEntity().apply {
        // The save time is what a send compares against the server's draft, which is why the
        // conflict test overwrites it with 1000L afterwards.
        blogId = blog._id; this.title = title; this.postData = postData; updateAt = System.currentTimeMillis()
        // The row is written before the entity is returned, so callers get a stored draft they can
        // schedule, attach uploads to or change further.
        db.postDraftDao().saveRow(this)
    }

    /** Lets the queued unique work [name] run (its network constraint met). */
    private fun runWork(name: String) {
        // Polls until WorkManager lists unique work under this name and takes the latest entry;
        // the test driver holds constrained work back until its constraints are declared met, so
        // nothing runs before this call.
        val work = SignIn.await(name) { WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().lastOrNull() }
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
    }

    /**
     * Reads the blog's draft straight from the API; postDraft itself can be null, which callers
     * treat as the draft not being there yet and keep polling.
     */
    private fun serverDraft(blog: Blog) = io { api.getPostDraft(blog.serverId!!) }.body()!!.data.postDraft

    /** The author's own blog, stored as the author's page stores it (the editor reads it from the database). */
    private fun ownBlog() = io { BlogRepository(db).fetchAndCacheBlog(BlogIdImpl(SignIn.profile.blogUrl)).getOrThrow() }

    @Test
    fun authorWritesAndPublishesAPost() {
        SignIn.phone("+79990000001")
        val blog = ownBlog()
        // the blog's draft (stored or the server's), else a new one; the editor saves it with the time of the change
        val draft = io { interactor().fetchDraft(blog).getOrThrow() } ?: PostDraftEntity().apply { blogId = blog._id }
        // Title and body are overwritten whatever draft was fetched, so a draft left over from an
        // earlier test cannot change what gets published.
        draft.title = "Spring notes"
        draft.postData = body("First warm day.")
        draft.updateAt = System.currentTimeMillis()
        db.postDraftDao().saveRow(draft)
        // publish returns the created Post, and served fetches it again by blog and post server
        // id, so the assertions check what the server stored rather than the local entity.
        val served = served(blog, publish(draft))
        assertEquals("Spring notes", served.title)
        // The served units form a polymorphic list, so the paragraph is looked for as a substring
        // of their serialized JSON.
        assertTrue(AppHelpers.getGson().toJson(served.data).contains("First warm day."))
        // the published draft is gone from the device
        assertEquals(null, db.postDraftDao().findDraftByBlog(blog._id))
    }

    @Test
    fun publishedPostIsEditedInPlace() {
        SignIn.phone("+79990000001")
        val blog = ownBlog()
        // The first publish creates the post whose server id the edit below then targets.
        val post = publish(savedDraft(blog, "Typo in the titel", body("Text.")))
        // the editor opened for this post: its draft carries the post's server id
        val edit = savedDraft(blog, "Typo in the title", body("Text, fixed.")).apply { postServerId = post.serverId; isPublished = true }
        // A draft carrying postServerId with isPublished set updates that post: the returned post
        // keeps the same server id, and fetching by the first post's id shows the corrected title.
        val edited = publish(edit)
        assertEquals(post.serverId, edited.serverId)
        assertEquals("Typo in the title", served(blog, post).title)
    }

    @Test
    fun styledTextAndLinkReachTheServer() {
        SignIn.phone("+79990000001")
        val blog = ownBlog()
        // the editor is a screen under the app's theme, which gives the stored link its colour
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().setContent { AppNightModeTheme {} }
        // Polls until AppTheme.textColors can be read without throwing, rather than assuming the
        // themed content composed synchronously inside setContent.
        SignIn.await("theme") { runCatching { AppTheme.textColors }.isSuccess }
        // Saved with an empty body so the row exists; the styled body is then set on the entity,
        // which is what publish receives.
        val draft = savedDraft(blog, "Guide", "")
        // Style ranges are start and end offsets into the text: bold 0 to 4 covers "Read", and the
        // link 9 to 14 covers "guide" in "Read the guide now".
        draft.postData = AppHelpers.getGson().toJson(listOf(PostUnit(MediaType.text).apply {
            content = PostContentItem(listOf(PostUnitText(text = "Read the guide now", type = PostUnitTextType.TEXT)), listOf(
                PostUnitTextStyle(PostUnitTextStyleType.BOLD, null, 0, 4),
                PostUnitTextStyle(PostUnitTextStyleType.LINK, "https://example.org/guide", 9, 14)))
        }))
        // The server splits the paragraph around the link into text and link blocks, each carrying
        // its content as a JSON array string.
        val units = served(blog, publish(draft)).data
        // Each block's content is parsed and only arrays are kept; element 0 is the block's text,
        // so joining them in order must rebuild the whole sentence, with the served units' JSON as
        // the failure message.
        val texts = units.mapNotNull { (it as? PostUnitResponse.TextBlock)?.content ?: (it as? PostUnitResponse.LinkBlock)?.content }
            .map { JsonParser.parseString(it) }.filter { it.isJsonArray }.map { it.asJsonArray }
        assertEquals(AppHelpers.getGson().toJson(units), "Read the guide now", texts.joinToString("") { it[0].asString })
        // Element 2 of the first text block lists its style ranges: one bold span with style code
        // 0, from offset 0 to 4.
        assertEquals("[[0,0,4]]", texts.first()[2].toString())
        // single() also requires that the one link produced exactly one link block.
        assertEquals("https://example.org/guide", units.filterIsInstance<PostUnitResponse.LinkBlock>().single().url)
    }

    @Test
    fun linkOverAWordAndItsAddressIsPublished() {
        SignIn.phone("+79990000001")
        val blog = ownBlog()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().setContent { AppNightModeTheme {} }
        SignIn.await("theme") { runCatching { AppTheme.textColors }.isSuccess }
        // one link over the word and the address after it
        val draft = savedDraft(blog, "Docs", "")
        draft.postData = AppHelpers.getGson().toJson(listOf(PostUnit(MediaType.text).apply {
            // The link spans all 31 characters, the 6 of the word and its space plus the 25 of the
            // address, so the linked text is itself the address it points to.
            content = PostContentItem(listOf(PostUnitText(text = "Docs: https://example.org/guide", type = PostUnitTextType.TEXT)),
                listOf(PostUnitTextStyle(PostUnitTextStyleType.LINK, "https://example.org/guide", 0, 31)))
        }))
        val units = served(blog, publish(draft)).data
        val texts = units.mapNotNull { (it as? PostUnitResponse.TextBlock)?.content ?: (it as? PostUnitResponse.LinkBlock)?.content }
            .map { JsonParser.parseString(it) }.filter { it.isJsonArray }.map { it.asJsonArray }
        // Joining the blocks' texts must give the sentence exactly once, so the address is neither
        // dropped nor repeated when the text is split into blocks.
        assertEquals(AppHelpers.getGson().toJson(units), "Docs: https://example.org/guide", texts.joinToString("") { it[0].asString })
    }

    @Test
    fun closedDraftIsSentByItsWorkAndRestoredFromTheServer() {
        SignIn.phone("+79990000002")
        val blog = ownBlog()
        val draft = savedDraft(blog, "Half a thought", body("To be continued."))
        // Scheduling queues unique work named from the draft id and the signed-in user id; runWork
        // below must build the same name to find and release it.
        PostDraftScheduler.schedule(draft._id)
        runWork("post_draft_work_tag__${draft._id}_" + AppHelpers.getCurrentAppConfig().userId)
        // The work runs in the background, so the server is polled until its draft carries this
        // title.
        SignIn.await("draft on the server") { serverDraft(blog)?.takeIf { it.title == "Half a thought" } }
        // the device loses its copy; opening the editor again brings back the server's one
        db.postDraftDao().deleteRow(db.postDraftDao().findDraftByBlog(blog._id)!!)
        // With the local row deleted, fetchDraft must come back non-null with the server's copy,
        // which the !! asserts.
        val restored = io { interactor().fetchDraft(blog).getOrThrow() }!!
        assertEquals("Half a thought", restored.title)
        assertTrue(restored.postData, restored.postData.contains("To be continued."))
    }

    @Test
    fun draftOlderThanTheServersGivesWayToIt() {
        SignIn.phone("+79990000002")
        val blog = ownBlog()
        // One interactor is kept for both sends.
        val editor = interactor()
        // This send makes the server's draft "Latest" with the current save time.
        io { editor.sendDraft(savedDraft(blog, "Latest", body("v2"))).getOrThrow() }
        // a copy last saved before the server's one: the server answers 409 with its draft, which the device keeps
        val stale = savedDraft(blog, "Older", body("v1")).apply { updateAt = 1000L }
        // getOrThrow would throw on a failure, so the older copy's send succeeds: the conflict is
        // resolved rather than reported.
        io { editor.sendDraft(stale).getOrThrow() }
        // The stale row, read again by its own id, now holds the server's title, and the server's
        // draft keeps "Latest".
        assertEquals("Latest", db.postDraftDao().queryById(stale._id).let { it as PostDraftEntity }.title)
        assertEquals("Latest", serverDraft(blog)!!.title)
    }

    /**
     * The editor's media unit of [type]: an upload row of the draft and a unit pointing at it; UploadWork uploads it and
     * then schedules the draft's work, which sends the draft. Returns the upload's server id and the sent unit.
     */
    private fun sendDraftWithUnit(type: MediaType, mime: String, bytes: ByteArray): Pair<String, PostUnitResponse> {
        SignIn.phone("+79990000002")
        // Polls until the online config reports a positive maximum upload file size, so the upload
        // runs with a loaded config.
        SignIn.await("online config") { AppHelpers.appConfig.onlineConfigCurrentVersion.uploadConfig.file.maxSize.takeIf { it > 0 } }
        val blog = ownBlog()
        // The file in the cache directory is named after the media type, so each type writes its
        // own file.
        val file = File(context.cacheDir, "unit.$type").apply { writeBytes(bytes) }
        val draft = savedDraft(blog, "With a $type", "")
        // The upload row is parented to the draft and starts IN_PROGRESS; the unit refers to it by
        // this local row id, not by a server id.
        val uploadId = db.uploadFileDao().insertRow(UploadFileEntity(localUrl = Uri.fromFile(file).toString(), title = file.name,
            size = bytes.size.toLong(), mediaType = type, mimeType = mime, parentId = draft._id,
            parentType = ParentType.POST_DRAFT, state = RequestStatus.IN_PROGRESS))
        draft.postData = body("See below.", more = listOf(PostUnit(type).apply { this.uploadId = uploadId; title = file.name }))
        db.postDraftDao().saveRow(draft)
        AppHelpers.scheduleUpload()
        // Releases the queued upload work, which by the KDoc above then schedules the draft's own
        // work.
        runWork("upload_work")
        // Polls until the draft's one upload row reaches SUCCESS and yields its server id;
        // single() fails if more than one upload is attached.
        val serverId = SignIn.await("upload") { db.uploadFileDao().getByParent(draft._id, ParentType.POST_DRAFT).single().takeIf { it.state == RequestStatus.SUCCESS }?.serverId }
        // The draft's work is released under the same name pattern as in the closed-draft test.
        runWork("post_draft_work_tag__${draft._id}_" + AppHelpers.getCurrentAppConfig().userId)
        val sent = SignIn.await("draft with the $type") { serverDraft(blog)?.takeIf { it.title == "With a $type" } }
        // Picks the sent unit by media type; single() fails if the draft came back with none or
        // more than one.
        return serverId to sent.data.single { it.type == type }
    }

    @Test
    fun fileUnitIsUploadedThenTheDraftIsSent() {
        // 2500 bytes cycling through 0 to 12, so a truncated or reordered download would not
        // match.
        val bytes = ByteArray(2500) { (it % 13).toByte() }
        val (serverId, unit) = sendDraftWithUnit(MediaType.file, "application/pdf", bytes)
        assertEquals(serverId, unit.id)
        // Downloads the stored file by its server id from the test host and compares it byte for
        // byte.
        assertArrayEquals(bytes, URL(TestHost.backend.baseUrl() + "media/f/" + serverId).readBytes())
    }

    @Test
    fun videoUnitIsUploadedThenSentAsItsVideoBlock() {
        // For a video, the unit the server returns must point at the upload's server id in the
        // same way.
        val (serverId, unit) = sendDraftWithUnit(MediaType.ok_video, "video/mp4", ByteArray(3000) { it.toByte() })
        assertEquals(serverId, unit.id)
    }

    /**
     * Publishes through PublishPostDraftRequest on a new interactor; a failed publish throws and
     * fails the test.
     */
    private fun publish(draft: PostDraftEntity) = io { interactor().publishPostDraft(PublishPostDraftRequest(draft)).getOrThrow() }
    /**
     * Fetches the post as the currently signed-in user sees it, with the optional arguments null
     * and no extra parameters; the paid-post test switches user first to get a reader's view.
     */
    private fun served(blog: Blog, post: Post) = io { api.getPost(blog.serverId!!, post.serverId!!, null, null, null, emptyMap()) }.body()!!

    @Test
    fun pollEditedInTheEditorIsPublishedWithThePost() {
        SignIn.phone("+79990000001")
        val blog = ownBlog()
        var changes = 0
        // The callback counts every change the view model reports; six events are sent below.
        val poll = PollViewModel(CoroutineScope(Dispatchers.Main)) { changes++ }
        poll.onEvent(SetAnswerText("Where next?"))
        // The poll starts with two options, so one AddOption gives three to fill at indices 0 to
        // 2.
        poll.onEvent(AddOption)
        listOf("Sea", "Hills", "Home").forEachIndexed { i, text -> poll.onEvent(ChangeAnswer(i, text)) }
        poll.onEvent(ChangeMultipleAnswersState(true))
        // the editor keeps the poll editor's state in the draft
        val state = poll.state
        val draft = savedDraft(blog, "Trip", body("Vote!"))
        // The draft takes plain values copied out of the poll state's holders.
        draft.poll = PollData(enabled = true, title = state.title().text.value, options = state.options.map { it.text.value }.toMutableList(),
            multipleAnswersEnabled = state.multipleAnswersEnabled.value)
        val sent = served(blog, publish(draft)).poll!!
        // The served poll title is a list, with the single question as its only element.
        assertEquals(listOf("Where next?"), sent.title)
        assertEquals(listOf("Sea", "Hills", "Home"), sent.options.map { it.text })
        assertTrue(sent.isMultiple)
        // One SetAnswerText, one AddOption, three ChangeAnswer and one ChangeMultipleAnswersState:
        // each of the six events triggered the callback once.
        assertEquals(6, changes)
    }

    @Test
    fun pollKeepsTwoToTenAnswers() {
        val poll = PollViewModel(CoroutineScope(Dispatchers.Main)) {}
        // Deleting one of the two starting options is refused, leaving two.
        poll.onEvent(DeleteAnswer(0))
        assertEquals(2, poll.state.options.size)
        // Twelve adds from two would give 14, but the count stops at 10 and adding is switched
        // off.
        repeat(12) { poll.onEvent(AddOption) }
        assertEquals(10, poll.state.options.size)
        assertEquals(false, poll.state.canAddOption.value)
    }

    @Test
    fun pollTakesAnAnswerAgainAfterOneOfTenIsDeleted() {
        val poll = PollViewModel(CoroutineScope(Dispatchers.Main)) {}
        // Eight adds from the two starting options reach the limit of ten; deleting one must
        // switch adding back on.
        repeat(8) { poll.onEvent(AddOption) }
        poll.onEvent(DeleteAnswer(0))
        assertEquals(true, poll.state.canAddOption.value)
    }

    @Test
    fun paidPostShowsItsTeaserAndPriceToAReader() {
        SignIn.phone("+79990000001")
        val blog = ownBlog()
        val draft = savedDraft(blog, "Backstage", body("Only for those who paid."))
        draft.postTeaserData = body("A look behind the scenes.")
        // Price is set in one currency, and the reader's currencyPrices is expected to hold
        // exactly one entry.
        draft.price = BigDecimal("150")
        // the access editor's level list (LevelRepository) and the chosen level
        val level = io { LevelRepository(api, db).fetchLevels(BlogIdImpl(blog.serverId!!), true, false).getOrThrow() }.first()
        draft.subscriptionLevelId = level._id
        // deferred access: from this moment on the post opens for free
        draft.garraLix = PostDraftDeferredAccess().apply { applyTime = 1_900_000_000L }
        val post = publish(draft)
        // Read back through the deferred-access endpoint, the apply time must equal the value set
        // on the draft.
        assertEquals(1_900_000_000L, io { api.getPostDeferredAccess(blog.serverId!!, post.serverId!!) }.body()!!.data.garraLix!!.applyTime)
        // Switches to another account, so the post is read as a reader rather than as its author.
        SignIn.phone("+79990000003")
        val seen = served(blog, post)
        assertEquals(false, seen.hasAccess)
        assertEquals(level.serverId, seen.subscriptionLevel!!.id)
        assertTrue(AppHelpers.getGson().toJson(seen.teaser).contains("A look behind the scenes."))
        // stripTrailingZeros followed by a rebuild from the plain string turns, say, 150.00 into
        // 150 with scale 0, since BigDecimal equality also compares scale.
        assertEquals(BigDecimal("150"), seen.currencyPrices.values.single().stripTrailingZeros().let { BigDecimal(it.toPlainString()) })
    }

    @Test
    fun typedTagThatIsFoundIsOfferedOnce() {
        SignIn.phone("+79990000001")
        val blog = ownBlog()
        // A SupervisorJob parent keeps one failed search from cancelling the scope; its child jobs
        // are what idle() waits on.
        val scope = CoroutineScope(SupervisorJob())
        // Polls until no child job of the scope is active, meaning the view model's launched work
        // has finished.
        fun idle() = SignIn.await("the tag search") { scope.coroutineContext.job.children.none { it.isActive } }
        val editor = TagsViewModel(blog, scope, AppHelpers.getAppHolder().onlineConfigInteractor, BlogPostsInteractor(api, db)) {}
        // Lets whatever the view model starts on creation finish before the tags are stored.
        idle()
        // the blog's tags as the server lists them, one containing the other
        db.tagDao().saveContainer(blog, ContainerResponse(listOf(TagResponse("21", "travel"), TagResponse("24", "travel notes"))))
        // The typed text is set by copying the state, and searchTags then searches for it.
        editor.state = editor.state.copy(text = "travel")
        editor.searchTags()
        idle()
        // "travel" matches both tags, and each is offered exactly once, in this order.
        assertEquals(listOf("travel", "travel notes"), editor.state.optionTags)
    }
}
