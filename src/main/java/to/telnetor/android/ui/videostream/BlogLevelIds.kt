/*
 * Carries a blog server id and a level server id together.
 */
package to.telnetor.android.ui.videostream

data class BlogLevelIds(
    val blogServerId: String,
    val levelServerId: String,
)
