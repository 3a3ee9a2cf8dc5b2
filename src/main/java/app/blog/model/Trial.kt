/*
 * Blog event carrying the blog, level, promo and link ids of a trial.
 */
package app.blog.model

data class Trial(
    val blogServerId: String,
    val levelId: String,
    val promoId: String,
    val linkId: String,
) : BlogEvent
