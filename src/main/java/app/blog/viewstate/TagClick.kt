/*
 * A feed event raised with the clicked Tag entity itself.
 */
package app.blog.viewstate

import app.cache.entities.Tag

data class TagClick(val tag: Tag) : FeedEvent()
