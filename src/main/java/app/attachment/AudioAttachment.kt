/*
 * Audio attachment that is both an upload item and an attachment. It serves its four constructor
 * fields through the accessors and compares instances by value.
 */
package app.attachment

import to.telnetor.android.R

class Audio(val uploadEntityId: Long, val key: String, val title: String, val description: String) :
  UploadItem(), Attachment
{
  // The accessors map fields as follows: file name is description, MIME type is key, upload URL is
  // title.
  override fun getFileName(): String =
    description
  override fun getIconRes(): Int =
    R.drawable.ic_volume
  override fun getMimeType(): String =
    key
  override fun getUploadUrl(): String =
    title
  override fun getUploadId(): Long =
    uploadEntityId

  // Equal only to another Audio whose four fields all match.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Audio) return false
    return key == other.key && title == other.title && description == other.description &&
      uploadEntityId == other.uploadEntityId
  }

  // Folds key, title, description and id with multiplier 31, the same fields equals checks, so
  // equal instances hash alike.
  override fun hashCode(): Int {
    var result = key.hashCode()
    result = result * 31 + title.hashCode()
    result = result * 31 + description.hashCode()
    return result * 31 + uploadEntityId.hashCode()
  }

  override fun toString(): String =
    "Audio(key=$key, title=$title, description=$description, uploadEntityId=$uploadEntityId)"
}
