/*
 * Attach event carrying the list of image URIs that were picked.
 */
package app.comment.actions

import android.net.Uri

data class AttachImagesPicked(val imagesUrl: List<Uri>): AttachEvent()
