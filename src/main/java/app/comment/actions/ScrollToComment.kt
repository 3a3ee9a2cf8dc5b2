package app.comment.actions

import app.feed2.KnobAlignment

/** Перейти к комменту.
 * @param commentServerId серверный айди коммента
 * @param position позиция
 * @param animated скроллить с анимацией?
 * */
data class ScrollToComment(
    val commentServerId: Long,
    val position: KnobAlignment,
    val animated: Boolean,
) : PostCommentAction()
