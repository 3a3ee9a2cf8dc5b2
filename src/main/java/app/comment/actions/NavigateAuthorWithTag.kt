package app.comment.actions

/** Перейти к блогу автора с данным тегом. */
internal data class NavigateAuthorWithTag(
    val blogUrl: String,
    val tag: String
) : PostAction()
