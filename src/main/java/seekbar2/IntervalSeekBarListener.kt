/*
 * A seek-bar listener whose progress and touch callbacks do nothing. Its work happens in
 * construction, which tags the title and counter views with "intervals" and attaches an
 * attach-state listener to the preview title and a layout-change listener to the seek bar, each
 * given this instance.
 */
package seekbar2

import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import attach.AttachStateListener
import layout.LayoutChangeListener
import units.UnitValues

class IntervalSeekBarListener(val seekBar: AppCompatSeekBar, val intervalSeekTitle : TextView, val intervalSeekCounter : TextView, val intervalPreviewTitle : TextView) : SeekBar.OnSeekBarChangeListener{
     /**
      * This list is always empty, because nothing in this class adds to it.
      */
     val intervals : List<Any> = emptyList()
     val intervalStore = AlwaysDrawListener()
    init {


        seekBar.context.resources.getDimension(2131166102)
        val progressDrawable = seekBar.progressDrawable
        val listener = AttachStateListener(2, this)
        intervalSeekTitle.tag = "intervals"
        intervalSeekCounter.tag = "intervals"
        intervalPreviewTitle.addOnAttachStateChangeListener(listener)

        seekBar.addOnLayoutChangeListener(LayoutChangeListener(1, this))
    }

    /**
     * Progress, start and stop events leave every view unchanged here.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    companion object {
        init {
            UnitValues.of(1, 12)
        }
    }
}
