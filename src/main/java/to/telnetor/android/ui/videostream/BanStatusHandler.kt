/*
 * Turns each ban state into the ban alert on the video stream screen, then re-collects the chat UI
 * state with that same state. As a suspend function object it can be handed straight to a flow
 * collector.
 */
package to.telnetor.android.ui.videostream

import app.blog.model.BanState
import app.collect.ViewModelCollector
import app.ui.common2.ResourceString
import to.telnetor.android.R

internal class BanStatusHandler(
    private val viewModel: VideoStreamViewModel,
) : suspend (BanState?) -> Unit {
    override suspend fun invoke(value: BanState?) {
        val state = value
        val alerts = viewModel.alerts()
        // None gives an alert with backgroundOnly set to true, while both ban variants give a full
        // alert with their own text.
        val alert: PendingImage? = when (state) {
            BanState.None -> PendingImage(
                backgroundOnly = true,
                description = ResourceString(R.string.videostream_alert_message_no_ban),
            )
            is BanState.ByStream -> PendingImage(
                backgroundOnly = false,
                description = ResourceString(R.string.videostream_alert_message_ban),
            )
            is BanState.Window -> PendingImage(
                backgroundOnly = false,
                description = ResourceString(R.string.videostream_alert_message_ban_until),
            )
            // A null state clears the ban alert.
            null -> null
        }
        alerts.banAlert.setState(alert)
        viewModel.chatUiState.collect(ViewModelCollector(state, 12, viewModel))
    }
}
