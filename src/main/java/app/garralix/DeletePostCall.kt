/*
 * Calls scope.api.getPostDrafts with the blog's server id; a null serverId throws
 * NullPointerException.
 */
package app.garralix

import app.cache.entities.SyncableEntity

class DeletePostCall(private val scope: PostEditorInteractor, private val blog: SyncableEntity) {

    suspend fun delete() = scope.api.getPostDrafts(blog.serverId!!)
}
