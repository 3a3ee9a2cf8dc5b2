package media.links

import app.ui.common2.ResourceString
import to.telnetor.android.data.network.models.MediaType

/**
 * Link input of one media type: its texts, the hosts allowed (joined in formError), the typed url
 * and whether the last check failed.
 */
data class MediaLinksState(
    val title: ResourceString? = null,
    val placeholder: ResourceString? = null,
    val formError: String = "",
    val domainWhiteList: Set<String> = emptySet(),
    val mediaType: MediaType = MediaType.unknown,
    val url: String = "",
    val isError: Boolean = false,
)
