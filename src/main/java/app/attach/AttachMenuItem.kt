/*
 * Value type for one attach-menu item that compares and hashes all five properties, so equal items
 * match in lists and sets.
 */
package app.attach

import app.ui.common2.ResourceString
import app.ui.common2.ContentRenderer
import to.telnetor.android.data.network.models.MediaType

class AttachMenuItem(
    val iconId: Int,
    val title: ResourceString,
    description: ResourceString?,
    val mediaType: MediaType,
    val link: Boolean,
) {
    /**
     * Stored as ContentRenderer, so equals and hashCode use ContentRenderer's implementations.
     */
    val description: ContentRenderer? = description

    /**
     * Shorthand for non-link items: iconId is fixed to the same constant the view model gives the
     * FILE entry, and link is false.
     */
    constructor(title: ResourceString, description: ResourceString?, mediaType: MediaType) :
        this(2131233347, title, description, mediaType, false)

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is AttachMenuItem) {
                if (iconId == other.iconId && title == other.title && description == other.description &&
                    mediaType == other.mediaType && link == other.link
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Folds each property in declaration order with multiplier 31, and a null description adds 0.
     * Take iconId 1, hash 1 for title, description and mediaType, and link false (hash 1237): the
     * steps give 31, 992, 30783 and 954304, then 955541.
     */
    override fun hashCode(): Int {
        var result = iconId.hashCode() * 31
        result = (title.hashCode() + result) * 31
        result = (result + (description?.hashCode() ?: 0)) * 31
        result = (mediaType.hashCode() + result) * 31
        return link.hashCode() + result
    }

    override fun toString(): String =
        "MenuItem(iconId=$iconId, title=$title, description=$description, mediaType=$mediaType, link=$link)"
}
