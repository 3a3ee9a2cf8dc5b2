/*
 * Only UserUpdate messages change anything: their data is saved through EntityMapper, the saved
 * user's name and the message's avatar fill the profile inside one edit, and then the profile is
 * emitted.
 */
package app.profile

import app.ui.helpers.AppHelpers
import to.telnetor.android.data.network.models.UserChannelMessage
import to.telnetor.android.domain.interactors.EntityMapper

/**
 * Обновляет имя и аватар профиля по сообщению [UserChannelMessage.UserUpdate] и публикует профиль.
 */
internal suspend fun ProfileRepository.handleUserUpdate(message: UserChannelMessage.Known) {
    if (message is UserChannelMessage.UserUpdate) {
        val user = EntityMapper.saveOwnerUser(message.data, AppHelpers.getAppDatabase())
        profile.edit().use {
            profile.userName = user.name
            // A blank avatar URL is stored as null rather than as text.
            profile.avatarUrl = message.data.avatarUrl.takeUnless { it.isBlank() }
        }
        profileEvents.emit(profile)
    }
}
