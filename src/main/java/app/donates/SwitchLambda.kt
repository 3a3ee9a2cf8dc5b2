package app.donates

import app.cache.entities.AuthorEntity
import app.cache.entities.PhotoEntity
import to.telnetor.android.data.network.models.PopularAuthorsResponse

/**
 * One Function1 that runs a different body for each kind. The types of first, second and p0 depend
 * on kind, and a cast fails if a caller passes values that do not match that kind.
 */
class SwitchLambda(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * Every kind returns Unit.
     */
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            27 -> {
                val provider_data = first as PopularAuthorsResponse
                val sync_data = second as PhotoEntity?
                val entity = p0 as AuthorEntity
                entity.serverId = provider_data.blogUrl
                // Without an avatar photo, the row keeps its existing authorId.
                sync_data?.let { photo -> entity.authorId = photo._id }
                // A missing owner name is stored as an empty string.
                entity.name = provider_data.owner.name ?: ""
                entity.updatedAt = provider_data.count.subscribers.toLong()
                entity.avatarUrl = provider_data.owner.avatarUrl ?: ""
            }

        }
        return Unit
    }

}
