package app.ui.click

import android.os.SystemClock
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.PopupWindow
import app.analytics.FeedTracker
import app.animation.AnimatorHolder
import app.animation.ClearableField
import app.animation.PasswordField
import app.format.TimeFormat.formatDuration
import app.player.events.ResumePlayingEvent
import app.player.events.SeekVideoEvent
import app.player.state.CancelExtendSeekBarViewState
import app.receivers.CancelReceiver
import seekbar.DragEndedEffect
import app.settings.AnimatedPanel
import app.settings.PickerItemHolder
import app.settings.TrackListItem
import app.ui.helpers.AppHelpers
import app.ui.popup.PopupHolder
import app.list.ListController
import app.video.controls.ControlsHolder
import app.videoview.PlayerViewBinder2
import app.videoview.Source
import app.videoview.VideoPlayerController
import app.videoview.VkPlayerSource
import app.youtube.player.YoutubePlayerUnit
import seekbar.impl.SeekBarController
import one.video.controls.view.ErrorView
import one.video.controls.view.seekbar.extend.CancelExtendSeekBarView
import one.video.controls.views.LiveSeekView
import to.telnetor.android.ui.videoview.PauseReason
import kotlin.math.abs

/**
 * Picks one action per kind value, and target is cast to the type that branch expects. A target of
 * any other type throws ClassCastException. A kind that no branch lists falls through to the
 * SeekBarController branch.
 */
internal class ViewClickHandler(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
        0 -> {
            // The position is fixed at 0 ms, so the label below becomes "-" plus the formatted
            // zero duration. The value check then decides whether anything else changes.
            val nextSeek = 0L
            val tag = target
            val player = tag as LiveSeekView
            if (player.f) {
                return
            }
            val seconds = nextSeek / 1000
            // abs keeps the number positive, so the "-" prefix is the only sign shown.
            player.c.text = "-" + formatDuration(abs(seconds))
            val value = nextSeek.toFloat()
            // Nothing past the label changes unless the value is above valueFrom. With a value of
            // 0 this needs a negative valueFrom.
            if (value <= player.d.valueFrom) {
                return
            }
            player.d.value = value
            val tint =
                if (player.d.value.toLong() == 0L) {
                    player.a
                } else {
                    player.b
                }

            // A null tint leaves the current track tint as it is instead of clearing it.
            if (tint != null) {
                player.d.setTrackActiveTintList(tint)
            }

            val isEmpty = player.d.value.toLong() == 0L
            player.e.isEnabled = !isEmpty
            player.e.isActivated = isEmpty
            return
        }
        1 -> {
            val tag = target
            val binder = tag as PlayerViewBinder2
            val viewModel = binder.viewModel
            val source = viewModel.source
            val sourceData = source.value as Source?
            val videoWrapper =
                if (sourceData != null) {
                    val oldTag = sourceData.stage.value as VideoPlayerController?
                    oldTag
                } else {
                    null
                }

            // A stage that is not a VkPlayerSource, a null stage or a null stream gives a null
            // uri. orDefaultUrl then supplies the logged URL.
            val currentStream = (videoWrapper as? VkPlayerSource)
                ?.playerWrapper?.streamProvider?.currentStream()
            val sourceUrl = currentStream?.uri
            FeedTracker.logFeedEvent(
                eventName =
                    "OkPlayer.Chromecast.Click",
                0L,
                sourceUrl =
                    FeedTracker.orDefaultUrl(sourceUrl?.toString()),
            )

            // The start timestamp is recorded only when casting is not available yet.
            val isCastAvailable = AppHelpers.castInteractor.isCastAvailable()
            if (!isCastAvailable) {
                FeedTracker.startRealtime = SystemClock.elapsedRealtime()
            }

            // The source is read again rather than reusing the earlier value. The pause is sent
            // before startCasting runs.
            val sourceData2 = source.value as Source?
            if (sourceData2 != null) {
                val oldTag = sourceData2.stage.value as VideoPlayerController?
                val videoPlayerController2 = oldTag
                videoPlayerController2?.onPause(PauseReason.CAST_CLICK)
            }

            viewModel.cast.startCasting(viewModel.unit)
            return
        }
        2 -> {
            val tag = target
            val player = tag as YoutubePlayerUnit
            // A second click while in fullscreen only exits, with no log entry and no navigation.
            val alreadyFullscreen = player.isFullscreen
            if (alreadyFullscreen) {
                player.exitFullscreen()
                return
            }

            player.isFullscreen = true
            AppHelpers.diagnosticsLogger.logEvent(
                "YoutubePlayer.FullScreen",
                0L,
                player.postUnit.url ?: "null",
                "true",
            )
            // The static unit reference and the flag are set before navigating to the fullscreen
            // screen.
            YoutubePlayerUnit.currentFullscreenUnit = player
            // Copies the container's current measured pixel size into its layout params. This
            // replaces any match or wrap values, so the container keeps that size after
            // navigation.
            val layoutParams = player.container.layoutParams
            layoutParams.width = player.container.width
            layoutParams.height = player.container.height
            player.container.layoutParams = layoutParams
            val navController = player.navController
            navController?.navigate(
                "YoutubeVideoScreen",
                null,
            )
            return
        }
        9 -> {
            val tag = target
            val trackListItem = tag as TrackListItem
            val ctx = trackListItem.settingsSheet
            val player = ctx.player
            if (player != null) {
                // Track parameters change only when command 29 is reported available. Otherwise
                // the dialog stays open.
                val isSelected = player.isCommandAvailable(29)
                if (isSelected) {
                    val oldTag = player.trackParameters
                    // Clears overrides, renderer disablement and track overrides in one rebuilt
                    // parameter set.
                    val clearValue = oldTag.buildUpon()
                    val clearValueS = clearValue
                        .selectTrack(3)
                        .clearOverrides()
                    val clearValueR = clearValueS
                        .clearRendererDisabled()
                    val clearTrackOverrides = clearValueR
                        .clearTrackOverrides()
                    player.trackParameters = clearTrackOverrides.build()
                    ctx.dialog.dismiss()
                }
            }

            return
        }
        3 -> {
            val tag = target
            val field = tag as ClearableField
            val input = field.input
            if (input != null) {
                // A null input or null text skips the clear, but refresh still runs whenever the
                // input exists.
                val isEmpty = input.text
                isEmpty?.clear()
                field.refresh()
            }

            return
        }
        14 -> {
            val tag = target
            val popupHolder = tag as PopupHolder
            val popup = popupHolder.popup as PopupWindow?
            popup?.dismiss()
            return
        }
        11 -> {
            val tag = target
            val dialog = tag as androidx.mediarouter.app.d
            dialog.dismiss()
            return
        }
        4 -> {
            val tag = target
            val holder = tag as AnimatorHolder
            holder.reset()
            return
        }
        6 -> {
            val tag = target
            val panel = tag as SettingsSheet
            val picked = !panel.isFlagOn
            panel.setFlag(picked)
            return
        }
        16 -> {
            val tag = target
            val view2 = tag as ErrorView
            view2.J.run()
            return
        }
        8 -> {
            val tag = target
            val picker = tag as PickerItemHolder
            val ctx = picker.settingsSheet
            val s = picker.boundAdapter
            // Position of this holder within its own bound adapter, or -1.
            var adapterPosition = -1
            if (s != null) {
                val rv = picker.ownerRecyclerView
                if (rv != null) {
                    val adapter = rv.adapter
                    if (adapter != null) {
                        val position = picker.ownerRecyclerView!!.K(picker)
                        if (position != -1) {
                            if (picker.boundAdapter === adapter) {
                                adapterPosition = position
                            }
                        }
                    }
                }
            }

            val anchor = ctx.anchorView
            // Position 0 opens pickerA and position 1 opens pickerB, both against the same anchor.
            // Any other position closes the dialog.
            if (adapterPosition == 0) {
                ctx.showSheet(ctx.pickerA, anchor)
                return
            }

            if (adapterPosition == 1) {
                ctx.showSheet(ctx.pickerB, anchor)
                return
            }

            ctx.dialog.dismiss()
            return
        }
        15 -> {
            val tag = target
            val controller = tag as ListController
            controller.dismiss()
            return
        }
        5 -> {
            val tag = target
            val view2 = tag as PasswordField
            val input = view2.input
            if (input != null) {
                // Changing the transformation method re-applies the text, which can move the
                // cursor, so the end position is saved first. selectionEnd is -1 when there is no
                // selection, so no position is restored then.
                val cursorPos = input.selectionEnd
                val password = view2.input
                if (password != null) {
                    val transformationMethod = password.transformationMethod
                    val isPassword = transformationMethod is PasswordTransformationMethod
                    if (isPassword) {
                        view2.input!!.transformationMethod = null
                    } else {
                        view2.input!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }

                    if (cursorPos >= 0) {
                        view2.input!!.setSelection(cursorPos)
                    }

                    view2.refresh()
                }
            }

            return
        }
        18 -> {
            val tag = target
            val view2 = tag as CancelExtendSeekBarView
            val state = view2.d
            val cancelState = state as CancelExtendSeekBarViewState?
            if (cancelState != null) {
                // The order is drag ended, then seek back to startPositionMs, then resume. Without
                // a cancel state nothing is sent.
                val position = cancelState.startPositionMs
                val passive = view2.f
                if (passive != null) {
                    passive.handleSideEffect(DragEndedEffect(isSeeking = true))
                }

                val attached = view2.e
                if (attached != null) {
                    attached.handleAction(SeekVideoEvent(position = position))
                }

                val attached2 = view2.e
                if (attached2 != null) {
                    attached2.handleAction(ResumePlayingEvent)
                }

            }

            return
        }
        7 -> {
            val tag = target
            val trackListItem = tag as TrackListItem
            val ctx = trackListItem.settingsSheet
            val player = ctx.player
            if (player != null) {
                val isSelected = player.isCommandAvailable(29)
                if (isSelected) {
                    val oldTag = player.trackParameters
                    val clearValue = oldTag.buildUpon()
                    // Selects track 1 and re-enables it. Menu label slot 1 is then updated before
                    // the dialog closes.
                    val clearValueS = clearValue
                        .selectTrack(1)
                    val disabled = clearValueS
                        .setDisabled(1, false)
                    player.trackParameters = disabled.build()
                    val txts = ctx.menuLabels.values
                    val resources = ctx.resources
                    txts[1] = resources.getString(2131952047)
                    ctx.dialog.dismiss()
                }
            }

            return
        }
        13 -> {
            val tag = target
            val receiver = tag as CancelReceiver
            receiver.cancel()
            return
        }
        10 -> {
            val tag = target
            val panel = tag as AnimatedPanel
            // The panel is reset before either animator starts. Clicks from other views only reset
            // it.
            panel.resetPanel()
            if (view.id == 2131362119) {
                val animator = panel.showAnimator
                animator.start()
                return
            }

            if (view.id == 2131362118) {
                val animator = panel.hideAnimator
                animator.start()
                return
            }

            return
        }
        17 -> {
            val tag = target
            val holder = tag as ControlsHolder
            val event = holder.callback
            // A null callback makes the click a no-op.
            val safeEvent = event
            safeEvent?.invoke()
            return
        }
        12 -> {
            val tag = target
            val picker = tag as com.google.android.material.datepicker.l
            picker.S()
            throw NullPointerException()
        }
        else -> {
            val tag = target
            val controller = tag as SeekBarController
            val attached = controller.actionHandler
            if (attached != null) {
                // A seek is sent in both states, and only the position differs when suppressed is
                // set.
                attached.handleAction(
                    SeekVideoEvent(
                        position = if (controller.suppressed) {
                            -9223372036854775807L
                        } else {
                            0L
                        },
                    ),
                )
            }

            return
        }
        }
    }
}
