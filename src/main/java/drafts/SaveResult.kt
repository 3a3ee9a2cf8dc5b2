package drafts

import to.telnetor.android.data.db.entities.editor.PostDraftEntity

/**
 * The post editor's current draft: the row it last loaded or saved (PostDraftLoader returns it,
 * PostEditorScreenViewModel.saveDraft replaces it before writing the row).
 */
class SaveResult(val entity: PostDraftEntity)
