package app.media

import androidx.annotation.DrawableRes

/**
 * A small preview picture: an image loaded from a url, or a drawable shown in its place.
 */
sealed interface IUrlWithIcon {
    data class Url(val url: String) : IUrlWithIcon

    data class ResourceStub(@DrawableRes val resId: Int) : IUrlWithIcon
}
