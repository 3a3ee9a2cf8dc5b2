package attachments

import android.net.Uri

/** Takes the images picked to attach (the post screen's image picker hands them over here). */
interface AttachImagesHandler {
    fun onImagesPicked(uris: List<Uri>)
}
