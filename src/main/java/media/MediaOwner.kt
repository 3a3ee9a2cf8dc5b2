package media

/**
 * What media units (videos, audio files, files) belong to: a blog, a post of a blog, or a chat
 * message. EntityMapper.loadMediaUnits picks the scope of its queries from it.
 */
sealed class MediaOwner

class BlogMediaOwner(val blogId: Long) : MediaOwner()

class PostMediaOwner(val postId: Long, val blogId: Long?) : MediaOwner()

class MessageMediaOwner(val messageId: Long) : MediaOwner()
