package app.teaser

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import post.editor.EditPostTextBlock
import post.editor.PostUnitBlock
import app.richtext.convert.PostUnitToRich
import app.stream.PostContentConverter
import to.telnetor.android.data.db.entities.editor.PostDraftEntity
import to.telnetor.android.data.network.models.MediaType
import zones.ZoneLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import android.text.format.Formatter
import app.ui.common2.EmptyContent
import app.ui.common2.ResourceString
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.domain.interactors.OnlineConfigRepository
import app.upload.FileUploader

class TeaserViewModel(
    app: App,
    private val coroutineScope: CoroutineScope,
    onlineConfigInteractor: OnlineConfigRepository,
    val uploadInteractor: FileUploader,
    private val editActionsEditor: ZoneLookup,
    val onChanged: () -> Unit,
) {

    var pendingJob: Job? = null
    var lastEventTime: Long = -1L

    /**
     * Placeholder until init runs; coverDescription stays empty until init builds it.
     */
    private val teaserState: MutableState<TeaserState> = mutableStateOf(
        TeaserState(
            block = EditPostTextBlock(),
            maxTextCount = onlineConfigInteractor.onlineConfigVersionFlow.value.publisher.teaser.maxCount,
            coverDescription = EmptyContent,
            cover = null
        )
    )

    /** The teaser's state as the picker callbacks (EditorCallbacks.MediaSelected) replace it. */
    val teaserStateHolder: MutableState<TeaserState> get() = teaserState

    /** The draft the teaser cover's upload belongs to (the parent of its upload row), set by setDraft. */
    var draftId: Long = 0L

    val isCoverLoading = mutableStateOf(false)
    val isTeaserEnabled: MutableState<Boolean> = mutableStateOf(false)

    init {
        val onlineConfig = onlineConfigInteractor.onlineConfigVersionFlow.value
        val teaserUploadConfig = onlineConfig.uploadConfig.image
        // Default separator is ", ", so ["jpg", "png"] becomes "JPG, PNG".
        val extensionsString = teaserUploadConfig.accept.extensions
            .joinToString { it.uppercase() }

        val coverDescription = ResourceString(
            R.string.teaser_cover_format_info,
            arrayOf<Any?>(extensionsString, Formatter.formatFileSize(app, teaserUploadConfig.maxSize))
        )

        // Replaces the whole state at once, so snapshot readers see a single change.
        teaserState.value = getTeaserState().copy(
            maxTextCount = onlineConfig.publisher.teaser.maxCount,
            coverDescription = coverDescription
        )
    }

    /**
     * Reading value inside snapshotFlow registers the dependency the init collector relies on.
     */
    fun getTeaserState(): TeaserState = teaserState.value

    /**
     * Fills the teaser from the draft's teaser units (as saveDraft writes them): the text units
     * into the text block, the first other unit as the cover.
     */
    fun setDraft(draft: PostDraftEntity) {
        draftId = draft._id
        val units = PostContentConverter.parseStoredContent(draft.postTeaserData)
        val block = PostUnitToRich.convert(units.filter { it.type == MediaType.text })
            .firstOrNull() as? EditPostTextBlock ?: EditPostTextBlock()
        val cover = units.firstOrNull { it.type != MediaType.text }?.let { PostUnitBlock(it) }
        teaserState.value = getTeaserState().copy(block = block, cover = cover)
    }

    // Publishes the teaser block only while the teaser is enabled
    fun submitTeaserBlock() {
        // Null means no teaser is published; every change of the flag or state re-runs this.
        editActionsEditor.teaserActionsListener.value =
            if (isTeaserEnabled.value)
                getTeaserState().block
            else null
    }

}
