package app.comment.actions

import app.feed2.ImagesToView

/** Показать окошко с изображениями.
 * @param images изображения для показа. */
internal data class ShowImagesView(
    val images: ImagesToView
) : PostAction()
