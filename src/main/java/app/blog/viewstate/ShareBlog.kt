/*
 * A popup action that carries the blog entity to be shared.
 */
package app.blog.viewstate

import app.cache.entities.Blog

data class ShareBlog(val blogEntity: Blog) : PopupAction()
