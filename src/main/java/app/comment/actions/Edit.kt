package app.comment.actions

import app.ui.post_editor.PostEditorComposables
import app.blog.model.Comment

/**
 * Edit extends PostEditorComposables, not CommentEvent like its neighbours.
 */
data class Edit(val comment: Comment) : PostEditorComposables()
