package to.telnetor.android.ui.components

// One row of an authors list (AuthorItem): the blog id that a click reports, avatar URL, name and
// an optional second line.
data class AuthorState(
    val id: Long,
    val avatar: String,
    val name: String,
    val subtitle: String? = null,
)
