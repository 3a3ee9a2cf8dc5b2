/*
 * Describes one attachment kind: icon resource, title, media flag and content type.
 */
package app.attachment

import app.ui.common2.ResourceString

data class AttachmentType(
  val icon: Int,
  val title: ResourceString,
  val isMedia: Boolean,
  val contentType: String
)
