/*
 * Serves as one View attach-state listener whose kind selects both the type its target is cast to
 * and the work done. Kinds 1 to 4 pair a registration on attach with the matching removal on
 * detach: component callbacks, a pre-draw listener, or accessibility and touch-exploration
 * listeners. Kind 0 and kinds 5 to 8 act only on detach, and kinds above 8 act only on attach. A
 * kind paired with a target of the wrong type fails with a ClassCastException at the first
 * callback that casts it.
 */
package player.savedstate

import Qb.q_2
import W7.m_2
import Y0.A_2
import Y0.a_2
import ac.B0_2
import android.view.View
import android.view.ViewParent
import app.holder.DerWriter
import c2.E_2
import c2.T_2
import config.ErrorType2
import app.dialog.C_2
import app.dialog.f_2
import seekbar2.IntervalSeekBarListener

internal class AttachStateListener(
    private val kind: Int,
    private val target: Any,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0 -> Unit
            1 -> {
                val target = target as ErrorType2
                val context = view.context
                // The registered flag keeps repeated attaches from registering twice, and detach
                // clears it so a later attach registers again.
                if (!target.registered) {
                    // Both register and unregister go through applicationContext, so the pair
                    // always acts on the same context.
                    context.applicationContext.registerComponentCallbacks(target.callbacks)
                    target.registered = true
                }
            }

            2 -> view.viewTreeObserver.addOnPreDrawListener((target as IntervalSeekBarListener).intervalStore)
            3 -> {
                val target = target as m_2
                val manager = target.M
                // The touch-exploration listener is added only when both fields are set and the
                // target is already attached.
                if (target.N != null && manager != null) {
                    if (target.isAttachedToWindow) {
                        manager.addTouchExplorationStateChangeListener(d2.b(target.N))
                    }
                }
            }

            4 -> {
                val target = target as A_2
                val manager = target.g
                target.k = manager.getEnabledAccessibilityServiceList(-1)
                manager.addAccessibilityStateChangeListener(target.i)
                manager.addTouchExplorationStateChangeListener(target.j)
            }

            5, 6, 7, 8 -> Unit
            else -> {
                val target = target as View
                // The listener removes itself first, so this handling runs on one attach only.
                target.removeOnAttachStateChangeListener(this)
                E_2.c(target)
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> {
                val target = target as DerWriter
                // The runnable always runs on detach. After that, only a holder still marked
                // attached removes its pending callbacks and listener and clears the flag, so
                // later detaches skip the removal.
                val runnable = target.runnable as Runnable
                runnable.run()
                val anchor = target.anchor as View
                if (target.attached) {
                    anchor.removeCallbacks(runnable)
                    anchor.removeOnAttachStateChangeListener(target.listener as AttachStateListener)
                    target.attached = false
                }
            }

            1 -> {
                val target = target as ErrorType2
                val context = view.context
                if (target.registered) {
                    context.applicationContext.unregisterComponentCallbacks(target.callbacks)
                    target.registered = false
                }
            }

            2 -> view.viewTreeObserver.removeOnPreDrawListener((target as IntervalSeekBarListener).intervalStore)
            3 -> onDetachD(view)
            4 -> onDetachE(view)
            5 -> onDetachF(view)
            6 -> onDetachG(view)
            7 -> onDetachH(view)
            8 -> onDetachI(view)
            else -> Unit
        }
    }

    private fun onDetachD(view: View) {
        val target = target as m_2
        val listener = target.N
        if (listener != null) {
            val manager = target.M
            if (manager != null) {
                manager.removeTouchExplorationStateChangeListener(d2.b(listener))
            }
        }
    }

    private fun onDetachE(view: View) {
        val target = target as A_2
        target.l.removeCallbacks(target.N)
        val manager = target.g
        manager.removeAccessibilityStateChangeListener(target.i)
        manager.removeTouchExplorationStateChangeListener(target.j)
    }

    private fun onDetachF(view: View) {
        val target = target as a_2
        // Dispose only when no ancestor view carries a true Boolean tag under this id.
        val iterator = q_2.f(target.parent, T_2.a).iterator()
        var flaggedAncestor = false
        while (iterator.hasNext()) {
            val parent = iterator.next() as ViewParent
            if (parent !is View) {
                continue
            }
            val tag = parent.getTag(2131362218)
            // A missing tag, or a tag that is not a Boolean, counts as false.
            if (tag as? Boolean ?: false) {
                flaggedAncestor = true
                break
            }
        }
        if (!flaggedAncestor) {
            target.d()
        }
    }

    private fun onDetachG(view: View) {
        // The listener removes itself before clearing the target, so the clearing happens on one
        // detach only.
        view.removeOnAttachStateChangeListener(this)
        (target as B0_2).a(null)
    }

    private fun onDetachH(view: View) {
        val target = target as f_2
        val observer = target.Q
        if (observer != null) {
            // A ViewTreeObserver that is no longer alive throws when it is used, so it is replaced
            // with the view's current observer before the listener is removed.
            if (!observer.isAlive) {
                target.Q = view.viewTreeObserver
            }
            target.Q.removeGlobalOnLayoutListener(target.i)
        }
        view.removeOnAttachStateChangeListener(this)
    }

    private fun onDetachI(view: View) {
        val target = target as C_2
        val observer = target.w
        if (observer != null) {
            // This uses the same dead-observer swap as onDetachH, applied to this target's
            // observer field.
            if (!observer.isAlive) {
                target.w = view.viewTreeObserver
            }
            target.w.removeGlobalOnLayoutListener(target.i)
        }
        view.removeOnAttachStateChangeListener(this)
    }

    private fun noopAttachA(view: View) {}

    private fun noopAttachB(view: View) {}

    private fun noopAttachC(view: View) {}

    private fun noopAttachD(view: View) {}

    private fun noopAttachE(view: View) {}
}
