package app.comment.actions

import to.telnetor.android.data.db.entities.PostUnit

/** Проскроллить к видео.
 * @param videoUnit видео
 * @param positionMs позиция в миллисекундах
 * @param index индекс
 * @param animated скроллить с анимацией?
 * */
data class ScrollToVideoByLink(
    val videoUnit: PostUnit,
    val positionMs: Long,
    val index: Int,
    val animated: Boolean,
) : PostAction()
