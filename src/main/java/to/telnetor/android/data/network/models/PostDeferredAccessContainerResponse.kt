package to.telnetor.android.data.network.models

import androidx.annotation.Keep

/**
 * garraLix stays null when the field is absent.
 */
@Keep
data class PostDeferredAccessContainerResponse(
    val garraLix: PostDeferredAccessResponse? = null,
)
