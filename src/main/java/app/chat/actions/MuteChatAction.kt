package app.chat.actions

import app.analytics.AnalyticsEvents
import app.ui.helpers.AppHelpers
import app.routes.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

internal class MuteChatAction(
    private val mute: Boolean,
    private val viewModel: ChatScreenViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The same click event goes to the analytics log and to the extra tracker. When no tracker is
        // installed, that call is skipped.
        val event = AnalyticsEvent("click", null)
        event.put("page_type", PageType.chat)
        event.put("ui_type", UIType.mute)
        event.put("ui_details", if (mute) "on" else "off")
        AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(event, event.name)
        AnalyticsEvents.tracker?.track(event)

        AppHelpers.getDiagnosticsLogger().logEvent(
            if (mute) "Chat.Mute.On" else "Chat.Mute.Off",
            source = "chat"
        )

        // Analytics is sent before this call, so it is logged even if setMuted fails. Mute is
        // stored as 1 and unmute as 0.
        viewModel.chatRepository.setMuted(viewModel.chatId, if (mute) 1 else 0)
    }
}
