/*
 * One click listener serves three behaviours chosen by kind, and targetView and payload are cast
 * to types that depend on that kind. Kind 0 relabels a text view from a checked state and fades it
 * in. Kind 1 passes a track item to its adapter's click listener. Every other kind shows the soft
 * keyboard for an edit text, if one is given, and then invokes a callback. A wrong type for the
 * kind throws ClassCastException at click time.
 */
package app.ui.click

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.tasks.TaskRunnable
import app.parcel.AppUiHelpers
import app.playback.tracks.TrackAdapter
import app.playback.tracks.TrackItem
import to.telnetor.android.ui.components.CustomEditText
import one.video.controls.views.VideoShortActions

internal class ClickActionListener(
    private val targetView: Any,
    private val kind: Int,
    private val payload: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
        // For kind 0, targetView must be a TextView and payload a VideoShortActions.
        0 -> {
                val enable = targetView as TextView
                val controls = payload as VideoShortActions
                // The label depends on the checked state at click time. It then fades in, with a
                // TaskRunnable of kind 4 on the same view run at the end.
                enable.setText(
                    if (controls.J.isChecked) {
                        2131952458
                    } else {
                        2131952457
                    },
                )
                AppUiHelpers.fadeInView(
                    view = enable,
                    endRunnable =
                        TaskRunnable(
                            taskKind = 4,
                            payload = enable,
                        ),
                )

            }
        1 -> {
                val adapter = targetView as TrackAdapter
                val item = payload as TrackItem
                // With no listener set on the adapter, the click does nothing.
                adapter.clickListener?.invoke(item)

            }
        else -> {
                // The cast is nullable, so a null target only skips the keyboard, and the callback
                // still runs.
                val editText = targetView as CustomEditText?
                val fn = payload as () -> Unit
                if (editText != null) {
                    // Any exception from getting the service or showing the input is printed and
                    // swallowed. This keeps fn running even when the keyboard cannot be shown.
                    try {
                        val inputMethodManager = editText.context.getSystemService("input_method") as InputMethodManager
                        inputMethodManager.showSoftInput(editText, 1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                fn.invoke()

            }
        }
    }
}
