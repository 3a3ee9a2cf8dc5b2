/*
 * Event for picking a media type directly, forwarded to onSelected without a URL.
 */
package media.links

import to.telnetor.android.data.network.models.MediaType

data class Click(val value: MediaType) : MediaLinksEvent()
