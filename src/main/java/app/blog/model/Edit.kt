/*
 * Holds untyped data and image-id lists plus a String comment id, unlike AddNew's nullable Long
 * id.
 */
package app.blog.model

import app.report.ui.PrivacyScreenKt

data class Edit(
    val data: List<*>,
    val attachImagesServerIds: List<*>,
    val commentServerId: String
) : PrivacyScreenKt()
