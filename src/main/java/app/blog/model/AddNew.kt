/*
 * Holds untyped data and image-id lists plus a nullable Long parent comment id, extending
 * PrivacyScreenKt.
 */
package app.blog.model

import app.report.ui.PrivacyScreenKt

data class AddNew(
    val data: List<*>,
    val attachImagesServerIds: List<*>,
    val parentCommentServerId: Long?
) : PrivacyScreenKt()
