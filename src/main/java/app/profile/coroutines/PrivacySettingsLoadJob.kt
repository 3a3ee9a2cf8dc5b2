/*
 * Builds the privacy screen state from the cached profile: which sender groups may message the
 * user and, for bloggers, the blog's subscription levels with the chosen one. Every step runs
 * inside runCatching, so any thrown error, including a failed getOrThrow, ends as ErrorResult in
 * privacyStateFlow instead of a ChatMessageResult.
 */
package app.profile.coroutines

import app.cache.entities.BlogIdImpl
import app.currency.CurrencyFormatCache
import app.feed2.ChatMessageResult
import app.feed2.ErrorResult
import app.state.PrivacyScreenState
import to.telnetor.android.ui.profile.models.CanSend
import app.state.SubscriptionLevel
import kotlinx.coroutines.flow.update
import to.telnetor.android.ui.profile.viewmodels.PrivacySettingsViewModel

internal suspend fun PrivacySettingsViewModel.loadPrivacySettings() {
    val privacyScreenStateResult = runCatching {
        val profile = userRepository.profile
        val isBlogger = profile.isBlogger
        val dialogSettings = profile.dialogSettings
        // No dialog settings yields an empty map, not default values.
        val canSendMap = if (dialogSettings != null) {
            val base = mapOf(
                CanSend.ALL to dialogSettings.canSendAll,
                CanSend.MY_AUTHORS to dialogSettings.canSendMyAuthors,
            )
            // Bloggers get four extra entries, with the paid flag split by level:
            // canSendPaidSubscribers true with sendMsgLevelId 0 marks ALL_PAID_SUBSCRIBERS true
            // and PAID_SUBSCRIBERS false, while level 5 gives the reverse.
            if (isBlogger) {
                base + mapOf(
                    CanSend.DONATION to dialogSettings.canSendDonation,
                    CanSend.SUBSCRIBERS to dialogSettings.canSendSubscribers,
                    CanSend.ALL_PAID_SUBSCRIBERS to
                        (dialogSettings.canSendPaidSubscribers && (dialogSettings.sendMsgLevelId == 0L)),
                    CanSend.PAID_SUBSCRIBERS to
                        (dialogSettings.canSendPaidSubscribers && dialogSettings.sendMsgLevelId != 0L),
                )
            } else base
        } else {
            emptyMap()
        }

        val (levels, selectedPaidSubscriberLevel) = if (isBlogger) {
            val user = subscribersInteractor.getBlog(BlogIdImpl(profile.blogUrl)).getOrThrow()
            val levels = settingsInteractor.fetchLevels(BlogIdImpl(user.url, user._id), true, false).getOrThrow()
            // A level without serverId gets levelId 0, and each price is formatted with its own
            // currency.
            val mappedLevels = levels.map {
                SubscriptionLevel(
                    it.name,
                    it.serverId?.toLong() ?: 0L,
                    CurrencyFormatCache.format(it.price, it.currency)
                )
            }
            // A level id of 0, or missing dialog settings, leaves no selection, so find returns
            // null.
            val selectedLevel = dialogSettings?.sendMsgLevelId.takeIf { it != 0L }
            Pair(mappedLevels, mappedLevels.find { it.levelId == selectedLevel })
        } else {
            Pair(emptyList(), null)
        }
        // saveAvailable starts false on every load.
        PrivacyScreenState(
            canSend = canSendMap,
            selectedSubscriptionLevel = selectedPaidSubscriberLevel,
            subscriptionLevels = levels,
            saveAvailable = false
        )
    }
    privacyScreenStateResult.onSuccess { privacyScreenState ->
        privacyStateFlow.update {
            ChatMessageResult(privacyScreenState)
        }
    }
    privacyScreenStateResult.exceptionOrNull()?.let { error ->
        privacyStateFlow.update { ErrorResult(error) }
    }
}
