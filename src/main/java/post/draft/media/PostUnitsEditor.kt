/*
 * Keeps the ordered units of a post draft as Compose snapshot state, along with a cursor index (-1
 * for no selection) and the selected media type, and coordinates every change to them. Uploads and
 * preview images run in coroutineScope through UploadFilesToDraft and SetPreviewUnit. Removing a
 * unit asks the FileUploader to delete its upload. Changes are announced on actionsFlow and
 * refreshFlow. notifyUnitChanged passes the unit under the cursor to the ZoneLookup's buttons
 * state. The init block links textEditState to an EditorActionHandler built on this editor.
 */
package post.draft.media

import android.net.Uri

import zones.ZoneLookup
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.cache.entities.UploadFileId
import app.posteditor.EditorActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import post.editor.EditPostTextBlock
import post.editor.MediaBlock
import post.editor.PostUnitBlock
import post.editor.TextUnitAddedState
import post.editor.UnitsIdleState
import textedit.TextEditState
import to.telnetor.android.data.network.models.MediaType
import app.upload.FileUploader

class PostUnitsEditor(
    val coroutineScope: CoroutineScope,
    val uploadInteractor: FileUploader,
    val editActionsEditor: ZoneLookup,
) {
    /**
     * Replay 1 plus one extra slot with DROP_OLDEST means emit never suspends, and a slow
     * collector sees only the latest signal.
     */
    val actionsFlow = MutableSharedFlow<Unit>(1, 1, BufferOverflow.DROP_OLDEST)
    val actionsFlowReadOnly = actionsFlow
    val refreshFlow = MutableSharedFlow<Unit>(1, 1, BufferOverflow.DROP_OLDEST)

    val unitsStateFlow: MutableStateFlow<Any> =
        MutableStateFlow(UnitsIdleState)
    val unitsStateFlowReadOnly: MutableStateFlow<Any> = unitsStateFlow

    val units = SnapshotStateList<MediaBlock>()

    val selectedType = mutableStateOf(MediaType.unknown)

    val cursor = mutableIntStateOf(-1)
    /**
     * Backs draftId, so both names read and write the same value, which stays -1 until set.
     */
    var lastUploadId = -1L

    /** The draft the units' uploads belong to (the parent of their upload rows). */
    var draftId: Long
        get() = lastUploadId
        set(value) {
            lastUploadId = value
        }

    val textEditState = TextEditState()

    init {
        textEditState.actionHandler = EditorActionHandler(this)
    }

    /** Media picked from the gallery: uploaded, then inserted as units after the cursor. */
    fun addUrl(uris: List<Uri>) {
        coroutineScope.launch { UploadFilesToDraft(this@PostUnitsEditor, uris, true).invoke() }
    }

    /** Files picked with the document picker: uploaded, then inserted as units after the cursor. */
    fun addFilesByUrl(uris: List<Uri>) {
        coroutineScope.launch { UploadFilesToDraft(this@PostUnitsEditor, uris, false).invoke() }
    }

    /** An image picked as the preview of the media unit at [insertIndex]. */
    fun insertAttachment(insertIndex: Int, uri: Uri) {
        // Ignored when the index is out of range or the unit is not a PostUnitBlock.
        val unit = units.getOrNull(insertIndex) as? PostUnitBlock ?: return
        coroutineScope.launch { SetPreviewUnit(this@PostUnitsEditor, uri, unit, insertIndex).invoke() }
    }

    fun insertTextUnit(index: Int, isUp: Boolean) {
        val unitForAction = units.getOrNull(index) ?: return
        // A text unit never gets a second text unit inserted beside it from here.
        if (unitForAction.getSelectedTypeByUnit() == MediaType.text) return

        val prevIndex = if (isUp) index - 1 else index + 1
        val neighbourIndex = prevIndex.coerceIn(0, units.size)

        val insertAfterCurrentIndex = if (isUp) {
            index
        } else {
            index + 1
        }

        // Above means the current position, below means index + 1. For example, with two media
        // units, index 0 and isUp false gives insertIndex 1 and cursor 1.
        val insertIndex = insertAfterCurrentIndex.coerceIn(0, units.size)
        val newIndex = units.getOrNull(neighbourIndex)

        // Prevents two adjacent text units in the chosen direction. An index equal to units.size
        // gives null here, which allows the insert.
        if (newIndex?.getSelectedTypeByUnit() == MediaType.text) return

        units.add(insertIndex, EditPostTextBlock())

        setSelectedType(MediaType.text)
        setCursor(insertIndex)
        unitsStateFlow.value = TextUnitAddedState
    }

    /**
     * Tapping the current unit without force clears the selection. Force with a different index
     * selects that unit. Force on the current index, or a different index without force, does
     * nothing.
     */
    fun setCurrentUnit(index: Int, force: Boolean) {
        if (index == cursor.intValue && !force) {
            clearSelection(index)
        } else if (force && index != cursor.intValue) {
            val newUnit = units.getOrNull(index)
            setSelectedType(newUnit?.getSelectedTypeByUnit() ?: MediaType.unknown)
            setCursor(index)
            coroutineScope.launch { refreshFlow.emit(Unit) }
            notifyUnitChanged()
        }
    }

    fun clearSelection(index: Int) {
        // Acts only when index is the cursor and a unit is actually selected.
        if (index == cursor.intValue && cursor.intValue >= 0) {
            setSelectedType(MediaType.unknown)
            setCursor(-1)
            coroutineScope.launch { refreshFlow.emit(Unit) }
            notifyUnitChanged()
        }
    }

    fun removeUnit(index: Int) {
        // An out-of-range index returns with no change to the list or cursor.
        val removedUnit = if (index in 0 until units.size) {
            units.removeAt(index)
        } else {
            null
        } ?: return
        (removedUnit as? PostUnitBlock)?.let { blockedUnit ->
            val mediaId = blockedUnit.postUnit.id
            val uploadId = blockedUnit.postUnit.uploadId ?: 0L
            // An upload is deleted only if the unit has a positive uploadId or a non-null id. A
            // missing uploadId counts as 0.
            val hasUnitItem = uploadId > 0L || mediaId != null
            val uploadFileId = if (hasUnitItem) UploadFileId(mediaId, uploadId) else null
            uploadFileId?.let { uploadInteractor.deleteUploadFile(it) }
        }

        // Selection moves to the previous unit. Removing index 0 leaves cursor -1 and type
        // unknown, because getOrNull(-1) is null.
        setSelectedType(units.getOrNull(index.dec())?.getSelectedTypeByUnit() ?: MediaType.unknown)
        setCursor(index.dec())
        emitActions()
    }

    fun emitActions() {
        coroutineScope.launch {
            actionsFlow.emit(Unit)

            // Runs inside the launched coroutine, so the buttons state updates after this call has
            // returned, not immediately.
            notifyUnitChanged()
        }
    }

    fun notifyUnitChanged() {
        // A cursor of -1 passes null.
        editActionsEditor.buttonsState.onUnitChanged(units.getOrNull(cursor.intValue))
    }

    fun setCursor(value: Int) {
        cursor.intValue = value
    }

    fun setSelectedType(value: MediaType) {
        selectedType.value = value
    }

    val timecodesRegex =
        "<div\\s+classname=\"timecodes\"[^>]*>[\\s\\S]*?</div>".toRegex(RegexOption.IGNORE_CASE)
    /**
     * Group 1 is the href value, group 2 the link text and group 3 any text after the anchor in
     * the same paragraph. Since . stops at line breaks, a paragraph split across lines does not
     * match.
     */
    val linkRegex = "<p><a\\s+(?:[^>]*?\\s+)?href=\"([^\"]*)\"[^>]*>(.*?)</a>(.*?)</p>".toRegex(RegexOption.IGNORE_CASE)
}
