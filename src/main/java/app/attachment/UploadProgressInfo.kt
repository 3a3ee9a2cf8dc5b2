package app.attachment

import status.RequestStatus

/**
 * Data-class equality compares progress and uploadState only. The custom hash agrees with it,
 * because its other term is constant.
 */
public data class UploadProgressInfo(val progress: Float, val uploadState: RequestStatus) {
  // The key is always 1 and the file always null; both still take part in the hash and the text
  override fun hashCode(): Int =
    (1L.hashCode() * 31 * 31 + progress.hashCode()) * 31 + uploadState.hashCode()

  override fun toString(): String =
    "UploadFileAsyncInspectionInfo(key=1, file=null, progress=$progress, uploadState=$uploadState)"
}
