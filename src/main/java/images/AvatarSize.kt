package images

/**
 * Size in pixels an avatar is loaded at.
 */
data class AvatarSize(val width: Int, val height: Int)
