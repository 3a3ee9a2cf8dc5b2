/*
 * Feed event for a click on a post file unit, with a flag for tracking statistics.
 */
package app.blog.model

import to.telnetor.android.data.db.entities.PostUnit

data class FileClick(val fileUnit: PostUnit, val trackStatistics: Boolean) : FeedEvent
