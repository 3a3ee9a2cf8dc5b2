/*
 * Applies one kind of player-control state to one view. The integer code fixed at construction
 * chooses which view class and which state class are expected. Each branch casts both the view and
 * the data, so a mismatched pair throws ClassCastException on the first accept. Most branches only
 * toggle visibility, while a few also fill text, icons, times, tint or enabled flags. The class
 * matches the Consumer type that StateDispatcher takes.
 */
package app.video.controls


import to.telnetor.mobile.R
import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.util.Consumer
import app.player.state.CastButtonState
import app.player.state.ErrorViewState
import app.player.state.FastSeekViewState
import app.player.state.FeedbackButtonState
import app.player.state.PipButtonState
import app.player.state.PlayPauseButtonViewState
import app.player.state.PlayPauseState
import app.player.state.ProgressViewState
import app.player.state.SettingsButtonState
import app.player.state.SoundOnlyViewState
import app.player.state.TechBugReportButtonState
import app.player.state.VKLogoButtonState
import app.player.state.VideoTimeViewState
import app.ui.bind.ControlsAnnouncerHolder
import app.ui.bind.ControlsViewModelHolder
import one.video.controls.view.ErrorView
import one.video.controls.view.PlayPauseButtonView
import one.video.controls.view.ProgressView
import one.video.controls.view.SoundOnlyView
import one.video.controls.view.VideoTimeView
import one.video.controls.view.buttons.SettingsButton
import one.video.controls.view.faskseek.FastSeekView

class ViewStateConsumer(
    private val view: View,
    private val update: Int
) : Consumer<Any> {

    override fun accept(data: Any) {
        when (update) {
            0 -> {
                // The bare cast smart-casts view for the rest of the branch, which lets the
                // binding access below compile.
                view as ErrorView
                val state = data as ErrorViewState
                val retryText = state.errorButtonText
                val messageText = state.errorMessageText

                view.isVisible = state.isVisible

                // Texts are refreshed only while visible, so a hidden state leaves the previous
                // texts in place for the next time it shows.
                if (state.isVisible) {
                    view.binding.apply {
                        // Blank or null text hides its own child view. For example, a state with a
                        // message but no retry text shows only the message.
                        tvErrorMessage.isVisible = !messageText.isNullOrBlank()
                        btnErrorRetry.isVisible = !retryText.isNullOrBlank()
                        tvErrorMessage.text = messageText
                        btnErrorRetry.text = retryText
                    }
                }
            }

            1 -> {
                view as PlayPauseButtonView
                val state = data as PlayPauseButtonViewState

                // isInvisible keeps the icon's layout space, unlike the isVisible used elsewhere,
                // so neighbouring controls do not shift when it hides.
                view.binding.ivPlayPauseButton.isInvisible = !state.isVisible

                if (state.isVisible) {
                    // The when has no else, so it must cover every PlayPauseState; a new constant
                    // would stop compilation until it is mapped to an icon.
                    val icon = when (state.imageType) {
                        PlayPauseState.PLAY -> R.drawable.vk_clips_play_36
                        PlayPauseState.PAUSE -> R.drawable.vk_clips_pause_36
                    }
                    view.binding.ivPlayPauseButton.setImageResource(icon)
                }
            }

            2 -> {
                view as ProgressView
                val state = data as ProgressViewState
                view.isVisible = state.isVisible
            }

            4 -> {
                view as VideoTimeView
                val state = data as VideoTimeViewState

                view.isVisible = state.isVisible
                // Duration and position are pushed only while visible, in whole seconds as the
                // state carries them.
                if (state.isVisible) {
                    view.binding.apply {
                        durationView.setSeconds(state.durationSec)
                        positionView.setSeconds(state.positionSec)
                    }
                }
            }

            3 -> {
                view as SoundOnlyView
                val state = data as SoundOnlyViewState
                view.isVisible = state.isVisible
            }

            8 -> {
                view as SettingsButton
                // The cast still fails fast if a different state type arrives, even though no
                // field of it is read.
                data as SettingsButtonState
                // The settings button is shown for every state.
                view.isVisible = true
            }


            // Codes 7, 10, 6 and 9 all expect the same view class and differ only in the state
            // class they cast to.
            7 -> {
                view as ControlsViewModelHolder
                val state = data as PipButtonState
                view.isVisible = state.isVisible
            }

            5 -> {
                view as ControlsAnnouncerHolder
                val state = data as CastButtonState
                view.isVisible = state.isVisible
                if (state.isVisible) {
                    // Tint switches between the holder's active and inactive colours. As in the
                    // other branches, a hidden state keeps the last tint.
                    view.imageTintList = ColorStateList.valueOf(
                        if (state.isActive) view.activeColor else view.inactiveColor
                    )
                }
            }

            10 -> {
                view as ControlsViewModelHolder
                val state = data as VKLogoButtonState
                view.isVisible = state.isVisible
            }

            6 -> {
                view as ControlsViewModelHolder
                val state = data as FeedbackButtonState
                view.isVisible = state.isVisible
            }

            9 -> {
                view as ControlsViewModelHolder
                val state = data as TechBugReportButtonState
                view.isVisible = state.isVisible
            }

            else -> {
                // Any code outside 0 to 10, negative ones included, lands here and expects a
                // FastSeekView.
                view as FastSeekView
                val state = data as FastSeekViewState
                view.views.apply {
                    // Only the enabled flags are set here; the fast-seek view's visibility is
                    // never changed by this branch.
                    forward.isEnabled = state.isSeekForwardEnabled
                    backward.isEnabled = state.isSeekBackwardEnabled
                }
            }
        }
    }
}
