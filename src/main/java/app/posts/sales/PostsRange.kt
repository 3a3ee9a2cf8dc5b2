/*
 * Serializable navigation route that carries an optional from/to range under a fixed serial name.
 */
package app.posts.sales

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("to.telnetor.android.ui.income.screens.posts_sales.FilterNavigation.Posts")
internal data class PostsRange(
    val from: Long?,
    val to: Long?
)
