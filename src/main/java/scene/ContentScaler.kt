/*
 * Keeps a video's zoom and aspect-correcting scale in step with the viewport and video sizes. The
 * viewport size comes from the view's layout changes, and the video size comes from the player and
 * its listener. Each size change builds a new SceneParams and hands it to the zoom transformer. A
 * scale type sets the zoom either at once or through a short animation. updateMatrix combines the
 * zoom with the aspect ratio and sends the result to scaleListener and every registered owner,
 * skipping repeats.
 */
package scene

import android.animation.ValueAnimator
import android.util.Size
import android.view.View
import app.animation.ScaleAnimatorUpdateListener
import app.controls.touch.ControlsAnimatorListener
import app.controls.touch.ControlsStateApplier
import app.gesture2.PinchToZoomData
import app.gesture2.ZoomTransformer
import app.player.state.PreviewScaleViewState
import app.player.state.ScaleButtonState
import app.videoview.PlayerWrapper
import app.videoview.VideoControlsLayout
import java.util.concurrent.CopyOnWriteArrayList
import lifecycle.OwnerRef
import player.Player

class ContentScaler {

    private val listeners = CopyOnWriteArrayList<OwnerRef>()

    private val playerListener = PlayerStateListener(this)
    /**
     * A zero width or height reports null, so no scale is computed for a view that has no size.
     */
    private val layoutListener = View.OnLayoutChangeListener { _, l, t, r, b, _, _, _, _ ->
        val size = if (r - l != 0 && b - t != 0) Size(r - l, b - t) else null

        viewportSize = size
    }

    var scaleListener: ScaleListener? = null
    var playerControls: ControlsStateApplier? = null

    private var player: Player? = null
    internal var animator: ValueAnimator? = null
    private val autoFit = true
    private var sceneParams = SceneParams(null, null)
    private var contentScale = 1f
    /**
     * The setter stores the value before building SceneParams, which reads this property. When
     * isPortrait holds, it also snaps the zoom back to initialScaleType.
     */
    private var viewportSize: Size? = null
        set(value) {
            if (field != value) {
                field = value
                sceneParams = SceneParams(viewportSize, videoSize)
                transformer.sizeInfo = sceneParams

                if (isPortrait) {
                    applyScaleTypeImmediately(initialScaleType)
                    updateMatrix()
                }
            }
        }

    var view: VideoControlsLayout? = null
        set(value) {
            if (field != value) {
                // Reads the view's current size at once, before any layout callback; an unmeasured
                // view gives a 0 by 0 size rather than null.
                viewportSize = value?.let { Size(it.width, it.height) }

                // Moves the layout listener from the old view to the new one.
                field?.removeOnLayoutChangeListener(layoutListener)
                value?.addOnLayoutChangeListener(layoutListener)

                field = value
            }
        }

    /**
     * Unlike viewportSize, a new video size keeps the current zoom and only refreshes the matrix.
     */
    var videoSize: Size? = null
        set(value) {
            if (field != value) {
                field = value
                sceneParams = SceneParams(viewportSize, videoSize)
                transformer.sizeInfo = sceneParams

                if (isPortrait) {
                    updateMatrix()
                }
            }
        }

    var initialScaleType: ScaleType = ScaleType.FIT
        set(value) {
            // previous is kept so that, after field is overwritten, a repeated value can still be
            // told apart from a change.
            val previous = field
            if (previous != value) {
                field = value

                applyScaleType(value)
            }

            if (!isPortrait) {
                return
            }

            // Setting the same type again snaps without animation, while a new type animates from
            // the current zoom.
            if (previous == value) {
                applyScaleTypeImmediately(value)
                updateMatrix()
            } else {
                animateTo(value)
            }
        }

    val fitFactor: Float
        get() {
            return sceneParams.fitFactor()
        }

    private val fitLazy = lazy {
        sceneParams.fitFactor()
    }

    private val cropFactor: Float
        get() {
            return sceneParams.cropFactor()
        }

    private val videoWidthFactor: Float
        get() {
            return sceneParams.videoWidthFactor()
        }

    private val videoHeightFactor: Float
        get() {
            return sceneParams.videoHeightFactor()
        }

    /**
     * Reads SceneParams.isLandscape(), so this is true only when a video size is known and its
     * width exceeds its height.
     */
    val isPortrait: Boolean
        get() {
            return sceneParams.isLandscape()
        }

    private val transformer by lazy {
        ZoomTransformer().also {
            it.sizeInfo = sceneParams
        }
    }

    /**
     * These hold the last values sent out; they start as null, so the first complete updateMatrix
     * always notifies.
     */
    private var lastSx: Float? = null
    private var lastSy: Float? = null
    private var lastTx: Float? = null
    private var lastTy: Float? = null

    fun setPlayer(player: PlayerWrapper?) {
        if (this.player != player) {
            // The video size is set before the listeners move, and its setter may already refresh
            // the matrix.
            val newVideoSize = player?.currentTrack?.videoFormat?.size

            videoSize = newVideoSize

            if (isPortrait) {
                applyScaleTypeImmediately(initialScaleType)
                updateMatrix()
            }

            val oldPlayer = this.player
            val listener = playerListener

            // The single shared listener is removed from the old player before it is added to the
            // new one.
            oldPlayer?.removeListener(listener)
            player?.addListener(listener)

            this.player = player
        }
    }

    fun updateMatrix() {
        scaleListener?.let { listener ->
            val widthFactor = videoWidthFactor
            // widthFactor is viewport height over video height, and heightFactor is viewport width
            // over video width. Example: a 1080x1920 viewport and a 1920x1080 video give 1.778 and
            // 0.5625, so sx = 1 and sy ≈ 0.316.
            val heightFactor = videoHeightFactor

            // Without a measured viewport both factors are 0 and no scale can be computed yet.
            if (widthFactor == 0f && heightFactor == 0f) {
                return
            }

            val sx: Float
            val sy: Float

            // The smaller factor is scaled relative to the larger one to keep the aspect ratio
            if (heightFactor > widthFactor) {
                sx = widthFactor / heightFactor
                sy = 1f
            } else {
                sx = 1f
                sy = heightFactor / widthFactor
            }

            // The zoom multiplies the aspect scale, while the translation is sent unscaled.
            val scale = transformer.zoom.zoom
            val tx = transformer.zoom.translateX
            val ty = transformer.zoom.translateY

            val nsx = sx * scale
            val nsy = sy * scale

            // Nothing is sent when the scale and translation match the last values.
            if (lastSx != nsx || lastSy != nsy || lastTx != tx || lastTy != ty) {
                lastSx = nsx
                lastSy = nsy
                lastTx = tx
                lastTy = ty

                listener.updateValues(nsx, nsy, tx, ty)

                // Each OwnerRef is destructured to its owner, which gets the same transform and is
                // asked to update. The copy-on-write list iterates over a snapshot, so listeners
                // can change during this loop.
                for ((owner) in listeners) {
                    owner.transform = PreviewScaleViewState(nsx, nsy, tx, ty)
                    owner.update()
                }
            }
        }
    }

    private fun applyScaleType(scaleType: ScaleType) {
        // Keeps each owner's button visibility and replaces only the scale type.
        listeners.forEach {
            val (owner) = it

            owner.scaleButtonState = ScaleButtonState(
                owner.scaleButtonState.isVisible,
                scaleType
            )
            owner.update()
        }
    }

    fun applyScaleTypeImmediately(scaleType: ScaleType) {
        // autoFit is always true, so FIT uses fitFactor, which SceneParams fixes at 1; CROP uses
        // the larger viewport-to-video ratio.
        val scale = when (scaleType) {
            ScaleType.FIT -> if (autoFit) fitFactor else 1f
            ScaleType.CROP -> cropFactor
        }

        // Pan is reset to 0; callers then run updateMatrix to publish the new zoom.
        transformer.updateZoom(scale, 0f, 0f)
    }

    private fun animateTo(scaleType: ScaleType) {
        val target = PinchToZoomData(when (scaleType) {
            ScaleType.FIT -> if (autoFit) fitFactor else 1f
            ScaleType.CROP -> cropFactor
        },
            0F, 0F
        )

        // Cancelling first ensures only one animation drives the transformer at a time.
        animator?.cancel()
        // Interpolates from the transformer's current zoom and pan to the target over 100 ms.
        val newAnimator = ValueAnimator.ofObject(SceneScaleEvaluator(), transformer.zoom, target)
        newAnimator.duration = 100L
        newAnimator.addListener(ControlsAnimatorListener(2, this))
        newAnimator.addUpdateListener(ScaleAnimatorUpdateListener(3, this))
        newAnimator.start()
        animator = newAnimator
    }
}
