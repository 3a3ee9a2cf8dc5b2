package app.posteditor

import app.posteditor.state.ContinueDraft
import app.posteditor.state.DraftAction
import app.posteditor.state.NewDraft
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

/**
 * The answer to "this post has an unfinished local draft" (progress ProgressEvent): ContinueDraft
 * edits that draft, NewDraft drops it and starts again from the post.
 */
internal suspend fun PostEditorScreenViewModel.onDraftAction(action: DraftAction) {
    when (action) {
        is ContinueDraft -> draftHolder.continueDraftId = action.draftId
        is NewDraft -> appDatabase.postDraftDao().queryById(action.draftId)?.let { appDatabase.postDraftDao().deleteRow(it) }
    }
    loadOrCreateDraft()
}

/** Saves the editor's state to the draft row now. */
internal fun PostEditorScreenViewModel.saveDraftFromCoroutine() = saveDraft()
