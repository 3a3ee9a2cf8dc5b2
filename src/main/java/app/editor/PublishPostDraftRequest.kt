package app.editor

import to.telnetor.android.data.db.entities.editor.PostDraftEntity

/** A request to publish a local post draft (PostEditorInteractor.publishPostDraft). */
class PublishPostDraftRequest(
    val draft: PostDraftEntity
)
