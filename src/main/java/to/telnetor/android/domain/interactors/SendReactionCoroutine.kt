/*
 * Adds or removes a post reaction through the user repository and returns the Retrofit response
 * unchanged.
 */
package to.telnetor.android.domain.interactors

import retrofit2.Response
import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.models.ReactionType

/**
 * Removes the post reaction or adds the given one.
 */
suspend fun sendReaction(isRemove: Boolean, contentId: String, targetId: String, reaction: ReactionType): Response<Unit> {
    return AppHelpers.getUserRepository().let { repository ->
        if(isRemove)
            // On removal the reaction argument is ignored; on adding it is sent as its toString()
            // text.
            repository.removePostReaction(contentId, targetId)
        else
            repository.addPostReaction(contentId, targetId, reaction.toString())
    }
}
