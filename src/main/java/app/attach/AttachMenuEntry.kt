package app.attach

/**
 * One entry of the attach menu: its icon, what it attaches, and the sub-items shown when it has
 * any (null for entries that act at once).
 */
data class AttachMenuEntry(
    val icon: Int,
    val kind: AttachmentKind,
    val items: List<AttachMenuItem>? = null,
)
