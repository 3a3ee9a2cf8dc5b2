package app.flow

import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.feedback.FeedbackAction
import app.login2.EmitInitialStateCoroutine
import app.theme.AppTheme
import app.videoview.FallbackPreviewController
import app.videoview.KeeperConnection
import app.videoview.PlayKeeperState
import app.videoview.VideoViewState
import app.videoview.VkGlobalState
import app.youtube.player.YoutubePlayerUnit
import player2.PlayerState
import app.core.J1_2
import app.core.J5_2
import app.core.k2_2
import kotlinx.coroutines.launch
import to.telnetor.android.domain.interactors.PostUnitPositionInteractor
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel
import to.telnetor.android.ui.rate.viewmodels.RateViewModel

/**
 * One result type serves many effects. `kind` picks the cleanup branch, and `target` must be the
 * type that branch casts to, or dispose throws ClassCastException.
 */
class DisposeRunnable(
    val kind: Int,
    val target: Any,
) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val s = target as MutableState<Any?>
                // Clearing the value drops the reference the state held for the effect.
                s.value = null
            }
            1 -> {
                (target as VideoViewState).previewFlag.value = false
            }
            2 -> {
                (target as FallbackPreviewController).isVisible.value = false
            }
            3 -> {
                val keeperState = target as PlayKeeperState
                val globalState = keeperState.parent
                val keepers = globalState.disconnectKeepers
                // If the keeper is not registered, only an error is logged and nothing is
                // released. A repeated dispose therefore changes nothing.
                if (keepers.remove(keeperState)) {
                    val source = keeperState.source
                    if (source != null) {
                        val postUnit = source.postUnit
                        // The source and keeper are released before a new host is chosen for the
                        // source.
                        globalState.releaseSource(keeperState, source)
                        globalState.releaseKeeper(keeperState)
                        // A container already showing this video gets the source first. Failing
                        // that, another keeper with the same video gets it. With neither, it moves
                        // to a new view after the current one is cleared.
                        val viewState = globalState.videoContainers[postUnit.vid]?.currentState()
                        if (viewState == null) {
                            // Hand the source over to another keeper that shows the same video, if any
                            val otherKeeper = keepers.firstOrNull { postUnit.vid in it.vids }
                            if (otherKeeper != null) {
                                VkGlobalState.detachKeeper(otherKeeper)
                                globalState.moveToKeeper(otherKeeper, source, true)
                            } else {
                                globalState.clearCurrent()
                                globalState.moveToNewView(source, true)
                            }
                        } else {
                            VkGlobalState.detachView(viewState)
                            globalState.moveToView(source, viewState)
                        }
                        // Runs once, after whichever move took place.
                        globalState.refresh()
                    }
                    val connection = globalState.currentConnection
                    // A disposed keeper is not expected to still be current. This is only logged,
                    // not corrected.
                    if (keeperState == (connection as? KeeperConnection)?.keeper) {
                        Log.println(Log.ERROR, "[OkVideo]", "VkGlobalState: disconnect keeper is current")
                    }
                } else {
                    Log.println(Log.ERROR, "[OkVideo]", "VkGlobalState: disconnect keeper not found")
                }
            }
            4 -> {
                (target as N.H_2).d = null
            }
            5 -> {
                val playerHolder = target as N.V_2
                val holder = playerHolder.c
                if (holder != null) {
                    holder.b_2 = false
                }
                playerHolder.c = null
            }
            6 -> {
                (target as N.Q_2).f = true
            }
            7 -> {
                val player = target as YoutubePlayerUnit
                val state = player.playerState
                // Only a playing or buffering player is paused. Other states are left as they are.
                if (state == PlayerState.PLAYING || state == PlayerState.BUFFERING) {
                    player.updateState(PlayerState.PAUSED)
                }
                // The view, duration report and receiver are torn down only when this unit is not
                // the active player.
                if (YoutubePlayerUnit.activePlayer != player) {
                    player.playerView().release()
                    if (player.isTracking) {
                        c.a_2.Y0().reportDuration(
                            "YoutubePlayer.Stop",
                            SystemClock.elapsedRealtime() - player.stopwatchStart,
                            player.trackingKey,
                            "dispose",
                        )
                        // Resetting the stopwatch keeps the same run from being reported again.
                        player.stopwatchStart = 0L
                    }
                    c.a_2.Y().unregisterReceiver(player.broadcastReceiver)
                }
                val interactor = player.positionInteractor
                // Checking first avoids creating the lazy interactor only to release it.
                if (interactor.isInitialized()) {
                    interactor.value.release()
                }
                // Runs whether or not this unit is the active player.
                player.setAttached(false)
            }
            8 -> {
                val onUserClose = target as Function0<*>
                onUserClose()
            }
            9 -> {
                (target as d0.b0_2).n()
            }
            10 -> {
                val closeMenu = target as X.f_2
                val e = closeMenu.e
                e.h?.e()
                e.a()
                closeMenu.h?.finish()
                // Clearing `h` after finish means a second dispose skips it.
                closeMenu.h = null
            }
            11 -> {
                val l = target as Y0.t0_2
                l.b.invoke()
            }
            12 -> {
                val disposeAction = target as Z.c_2
                val dispose = disposeAction.c.value as Z.b?
                if (dispose != null) {
                    dispose.close()
                }
            }
            13 -> {
                val onAuthCanceled = target as h.a_2
                val launcher = onAuthCanceled.a
                if (launcher != null) {
                    launcher.b()
                } else {
                    // Dispose throws here if the launcher was never set.
                    throw IllegalStateException("Launcher has not been initialized")
                }
            }
            14 -> {
                val onSelectedContactFetchError = target as h.e_2
                onSelectedContactFetchError.e()
            }
            15 -> {
                val onOtpCanceled = target as h.k_2
                onOtpCanceled.e()
            }
            16 -> {
                val clearRemoveContext = target as J1_2
                val callback = clearRemoveContext.b
                // The layout listener is removed only while the flag says it is registered.
                // Resetting the flag stops a second removal. The attach listener is always
                // removed.
                if (clearRemoveContext.a) {
                    callback.viewTreeObserver
                        .removeOnGlobalLayoutListener(clearRemoveContext)
                    clearRemoveContext.a = false
                }
                callback.removeOnAttachStateChangeListener(clearRemoveContext)
            }
            17 -> {
                val dismissChatDialog = target as k2_2
                dismissChatDialog.dismiss()
                val yesItemId = dismissChatDialog.h
                yesItemId.d()
            }
            18 -> {
                val resetBenefit = target as J5_2
                val job = resetBenefit.c
                if (job != null) {
                    job.s(null)
                }
            }
            19 -> {
                val fn = target as LoginVariantViewModel
                // Launched on viewModelScope, so it runs after the disposed composition is gone.
                fn.viewModelScope.launch(block = EmitInitialStateCoroutine(fn, null))
            }
            20 -> {
                val resetCallback = target as q6.a_2
                resetCallback.e = null
            }
            21 -> {
                val interactor = target as PostUnitPositionInteractor
                interactor.release()
            }
            22 -> {
                val action = target as ColorHolder
                val collectBalance = action.setColor
                // On dispose the color goes back to the theme default.
                collectBalance.invoke(AppTheme.colors.defaultColor)
            }
            23 -> {
                val launchRateBooster = target as RateViewModel
                launchRateBooster.onAction(FeedbackAction.DISMISS)
            }
            24 -> {
                val f = target as z1.x_2
                f.dismiss()
                f.g.d()
            }
            else -> {
                val stub = target as z1.A_2
                stub.d()
                androidx.lifecycle.b0_2.m(stub, null)
                stub.v.removeViewImmediate(stub)
            }
        }
    }
}
