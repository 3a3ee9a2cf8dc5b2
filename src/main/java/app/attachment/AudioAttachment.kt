package app.attachment

/**
 * Equality and hash use the same four fields, so equal instances always hash alike. Keep equals,
 * hashCode and toString in step when a field is added.
 */
class Audio(val uploadEntityId: Long, val key: String, val title: String, val description: String) :
  UploadItem()
{
  override val fileName: String
    get() = description
  override val retryCount: Int
    get() = R.drawable.ic_volume
  override val mimeType: String
    get() = key
  override val uploadUrl: String
    get() = title
  override val fileSize: Long
    get() = uploadEntityId

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Audio) return false
    return key == other.key && title == other.title && description == other.description &&
      uploadEntityId == other.uploadEntityId
  }

  /**
   * Each field is folded in as result * 31 + its hash. An Audio and a File with the same fields
   * hash alike, but equals still separates them by type.
   */
  override fun hashCode(): Int {
    var result = key.hashCode()
    result = result * 31 + title.hashCode()
    result = result * 31 + description.hashCode()
    return result * 31 + uploadEntityId.hashCode()
  }

  override fun toString(): String =
    "Audio(key=$key, title=$title, description=$description, uploadEntityId=$uploadEntityId)"
}
