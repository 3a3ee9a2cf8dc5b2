/*
 * Chat message event with author identity, role flags, content units and page origin.
 */
package to.telnetor.android.ui.videostream

import android.os.SystemClock
import to.telnetor.android.data.db.entities.PostUnit

/**
 * The default timestamp is elapsed time since boot, not wall-clock time.
 */
data class Message(
  val id: Long,
  val authorId: Long,
  val authorName: String,
  val avatarUrl: String?,
  val content: List<PostUnit>,
  val isAuthorChatModerator: Boolean,
  val isAuthorCurrentUser: Boolean,
  val isAuthorStreamOwner: Boolean,
  val isAddedByCurrentUser: Boolean,
  val isFromLastPage: Boolean,
  val currentUserId: String,
  val creationTimestamp: Long = SystemClock.elapsedRealtime()
) : Event
