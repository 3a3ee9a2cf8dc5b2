/*
 * Image attachment carrying a device preview as well as upload data. It has no description field,
 * so the file name is empty. Equality and hash cover key, title, id and preview.
 */
package app.attachment

import to.telnetor.android.R

class Image(
  val key: String,
  val title: String,
  val uploadEntityId: Long,
  val preview: FromDevice
) :
  UploadItem(), Attachment
{
  // No description is stored, so every image reports an empty file name.
  override fun getFileName(): String =
    ""
  override fun getIconRes(): Int =
    R.drawable.ic_image
  override fun getMimeType(): String =
    key
  override fun getUploadUrl(): String =
    title
  override fun getUploadId(): Long =
    uploadEntityId

  // Preview equality is the data class check on its fileUrl.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Image) return false
    return key == other.key && title == other.title && uploadEntityId == other.uploadEntityId &&
      preview == other.preview
  }

  // Follows the same 31-multiplier chain as the other attachments, keeping a slot for the missing
  // description between title and id.
  override fun hashCode(): Int {
    var result = key.hashCode()
    result = result * 31 + title.hashCode()
    // The description is always empty and hashes to 0
    result = result * 31
    result = result * 31 + uploadEntityId.hashCode()
    return result * 31 + preview.hashCode()
  }

  // The description slot prints empty so the text matches the four-field layout.
  override fun toString(): String =
    "Image(key=$key, title=$title, description=, uploadEntityId=$uploadEntityId, preview=$preview)"
}
