/*
 * Provides the player view callbacks as one function object, with the branch chosen by kind.
 * Creating a view wires the controls, gestures, fullscreen toggling and an optional cast button to
 * the binder, then stores a weak reference in the session. Updating a view binds it to the current
 * VkPlayerSource player, or clears it when there is none, and adjusts the visibility of the
 * controls and the progress. Any other kind hands the layout to the binder to detach. Each branch
 * casts arg to the type it expects, so a mismatched argument throws.
 */
package app.videoview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.mediarouter.app.MediaRouteButton
import app.controls.touch.ViewRunnable
import app.events5.ToggleNotifier
import app.ui.click.ViewClickHandler
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import java.lang.ref.WeakReference
import scene.ContentScaler
import to.telnetor.android.R
import to.telnetor.android.ui.videoview.VkVideoViewMode

/**
 * Обработчики view плеера. [kind]: 0 — установка флага [PlayerViewBinder2.isFullscreen],
 * 1 — создание view, 2 — обновление view, иначе — отсоединение view.
 */
class PlayerViewCallbacks2(
    private val viewModel: PipSession,
    private val controller: PlayerViewBinder2,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            controller.isFullscreen.value = arg as Boolean
            Unit
        }

        1 -> {
            val context = arg as Context
            VideoControlsLayout(context).apply {
                // Applies the binder's current transform to the player view before it is first
                // shown.
                PlayerViewBinder2.applyTransform(player, controller.transformState.value)
                addOnLayoutChangeListener(viewModel)
                controls.setUiEventsListener(controller)
                // One ContentScaler acts as both the binder's gesture controller and the controls'
                // transform controller. Its scale events go to the binder.
                val scaler = ContentScaler()
                scaler.setView(this)
                scaler.scaleListener = controller
                controller.gestureController = scaler
                controls.setTransformController(scaler)
                ToggleNotifier().run {
                    // The toggle happens before the binder is added to listeners, so the binder is
                    // not among the listeners when fixed fullscreen mode is set up.
                    if (viewModel.mode == VkVideoViewMode.FULLSCREEN_FIXED_SCREEN) onToggle()
                    listeners += controller
                    controls.setFullscreenController(this)
                }
                controls.setCastButtonVisible(false)
                val castControls = controls.findViewById<ViewGroup>(R.id.videoControlsRouteOrCast)
                // The cast button is added only when Play services report SUCCESS and the route
                // container exists. It goes at index 0 with wrap-content size.
                val isCastAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                    context.applicationContext,
                    GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE,
                ) == ConnectionResult.SUCCESS
                if (isCastAvailable && castControls != null) {
                    val castButton = MediaRouteButton(context, null)
                    castControls.addView(castButton, 0, ViewGroup.LayoutParams(-2, -2))
                    CastButtonFactory.setUpMediaRouteButton(context, castButton)
                    castButton.setOnClickListener(ViewClickHandler(1, controller))
                }
                // Outside PIP, controls start transparent and a ViewRunnable is posted after 100
                // ms. In PIP they stay invisible.
                if (viewModel.isNotPip) {
                    with(controls) {
                        alpha = 0f
                        postDelayed(ViewRunnable(this, 5), 100)
                    }
                } else controls.visibility = View.INVISIBLE
                // A weak reference does not keep the layout from being garbage collected once the
                // view is gone.
                viewModel.viewRef = WeakReference(this)
            }
        }

        2 -> with(arg as VideoControlsLayout) {
            val source = viewModel.playerState.value as? VkPlayerSource
            val isNotPip = viewModel.isNotPip
            val visibleFlow = viewModel.visibleFlow
            // While the session is not visible, the update leaves the view unchanged.
            if (!visibleFlow.value) return@with Unit
            if (source != null) {
                val playerWrapper = source.playerWrapper
                PlayerViewBinder2.applyTransform(player, controller.transformState.value)
                player.setPlayer(playerWrapper)
                controller.gestureController?.setPlayer(playerWrapper)
                // setPlayer on the controls is skipped when they already hold this wrapper.
                if (controls.player != playerWrapper) controls.setPlayer(playerWrapper)
            } else {
                // With no VkPlayerSource, the transform, the player view, the gesture controller
                // and the controls are all cleared.
                PlayerViewBinder2.applyTransform(player, null)
                player.setPlayer(null)
                controller.gestureController?.setPlayer(null)
                controls.setPlayer(null)
                controls.P.d?.dismiss()
            }
            // Controls visibility follows controlsVisible only outside PIP. In PIP it stays as set
            // at creation.
            if (isNotPip) controls.visibility = if (viewModel.controlsVisible.value) {
                View.VISIBLE
            } else View.INVISIBLE
            // The PIP progress is shown only in fullscreen, for example false gives GONE.
            pipProgress.visibility = if (controller.isFullscreen.value) {
                View.VISIBLE
            } else View.GONE
            Unit
        }

        else -> {
            controller.detachView(arg as VideoControlsLayout)
            Unit
        }
    }
}
