package app.drawable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewOverlay
import androidx.appcompat.widget.ActionBarOverlayLayout
import app.animation.AnimatorHolder
import app.semantics.ClassSupport
import app.stream.ColorTarget
import app.tasks.SheetHolder
import app.view.ViewLookup
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import app.gesture.ArrowHintAnimator
import app.gesture.SeekDirection
import seekbar.Dismissable
import slider.OverlayHolder
import tooltip.OverlayItem

/**
 * Dispatches animator events by kind. Each kind casts target to a different type, so kind and
 * target must be passed together. Kinds without a branch fall through to the adapter.
 */
class AnimationListener(val kind: Int, val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        when (kind) {
            0 -> {
                val drawable = target as EntityDeleteAdapter
        // Iterates a copy, so the tint can be applied even if callbacks change animationCallbacks.
        for (item in ArrayList(drawable.animationCallbacks)) {
            (item as ColorTarget).state.tintList?.let(drawable::setTintList)
        }
            }
            1 -> (target as HideBottomViewOnScrollBehavior<*>).h = null
            2 -> {
                val bottomSheet = target as BottomSheetBehavior<*>
        // Once the hide animation ends, the sheet is set to hidden and its view is laid out again.
        bottomSheet.I(BottomSheetBehavior.STATE_HIDDEN)
        (bottomSheet.U?.get() as View?)?.requestLayout()
            }
            3 -> {
                val sheetHolder = target as SheetHolder
                sheetHolder.view.setTranslationY(0f)
        sheetHolder.applyOffset(0f)
            }
            4 -> {
                val sideSheet = target as SideSheetBehavior<*>
        sideSheet.w(SideSheetBehavior.STATE_HIDDEN)
        (sideSheet.p?.get() as View?)?.requestLayout()
            }
            5 -> {
                super.onAnimationEnd(animation)
        val overlayHolder = target as OverlayHolder
        val overlay = ViewLookup.contentViewOf(overlayHolder)?.let(::ClassSupport)
        for (overlayItem in overlayHolder.overlayItems as ArrayList<OverlayItem>) {
            (overlay!!.wrapped as ViewOverlay).remove(overlayItem)
        }
            }
            6 -> {
                val animatorHolder = target as AnimatorHolder
                // The animator restarts each time it ends, with prepare() run first.
                animatorHolder.prepare()
        animatorHolder.animator.start()
            }
            7 -> {
                val layout = target as ActionBarOverlayLayout
                // End and cancel clear the same two fields, so a cancelled animation leaves the
                // layout as a finished one would.
                layout.P = null
        layout.j = false
            }
            9 -> {
                (target as Dismissable).dismiss()
        // The listener removes itself, so a later run of this animator does not call dismiss
        // again.
        animation!!.removeListener(this)
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
        when (kind) {
            7 -> {
                val layout = target as ActionBarOverlayLayout
                layout.P = null
        layout.j = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationStart(animation: Animator?) {
        when (kind) {
            0 -> {
                val drawable = target as EntityDeleteAdapter
        for (item in ArrayList(drawable.animationCallbacks)) {
            val state = (item as ColorTarget).state
            // At start the tint is fixed to the color for the current state, or the list's
            // default. At end the full tint list is restored.
            state.tintList?.let { drawable.setTint(it.getColorForState(state.drawableState, it.defaultColor)) }
        }
            }
            8 -> {
                val handler = (target as ArrowHintAnimator).listener
                val seekView = handler.view
                // Side 0 resets the seek state only when the pending direction is LEFT, and the
                // other side only when it is RIGHT. The button press is cleared in either case.
                when (handler.side) {
                    0 -> {
                        if ((seekView.f?.first as SeekDirection?) == SeekDirection.LEFT) {
                            val seekState = seekView.g
                            seekState.active = false
                            seekState.pending = null
                            seekState.tapCount = 0
                        }
                        (seekView.a.b_2 as View).isPressed = false
                    }
                    else -> {
                        if ((seekView.f?.first as SeekDirection?) == SeekDirection.RIGHT) {
                            val seekState = seekView.g
                            seekState.active = false
                            seekState.pending = null
                            seekState.tapCount = 0
                        }
                        (seekView.a.e as View).isPressed = false
                    }
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }
}
