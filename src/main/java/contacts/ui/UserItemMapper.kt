package contacts.ui

import app.ui6.UserItemViewState
import app.video.UserCompositeEntity

/** Turns a user with its avatar into a contact row (mode 0 of Mapper, moved here unchanged). */
class UserItemMapper {
    fun handleEvent(from: Any?): Any? {
        from as UserCompositeEntity
        val user = from.userEntity
        // Names longer than 64 characters are cut to 64, and shorter names pass unchanged.
        return UserItemViewState(
            user._id,
            from.avatar,
            user.name.take(64)
        )
    }
}
