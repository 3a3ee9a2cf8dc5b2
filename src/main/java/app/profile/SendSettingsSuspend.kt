package app.profile

import to.telnetor.android.domain.models.DialogSettings

/**
 * Настройки отправки сообщений в диалогах.
 */
internal suspend fun ProfileRepository.sendSettings(settings: DialogSettings) =
    appHolder.api().updateDialogSettings(
        settings.sendMsgLevelId,
        settings.canSendAll,
        settings.canSendMyAuthors,
        settings.canSendDonation,
        settings.canSendSubscribers,
        settings.canSendPaidSubscribers,
    )
