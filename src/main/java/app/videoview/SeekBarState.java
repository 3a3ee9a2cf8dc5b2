/*
 * Zero-argument callback with two modes, both acting on the two MutableState objects it holds.
 * Mode 0 converts the stored Dp width to whole pixels with the stored Density; any other mode sets
 * the first state to false and the second to true.
 */
package app.videoview;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SeekBarState implements Function0 {
   public final int switching;
   public final MutableState $this_n;
   public final MutableState $rawSeekBarWidth$delegate;

   public SeekBarState(MutableState first, MutableState second, int switching) {
      this.switching = switching;
      this.$this_n = first;
      this.$rawSeekBarWidth$delegate = second;
   }

   @Override
   public final Object invoke() {
      switch(this.switching) {
      case 0:
         // The int cast drops the fraction of the pixel value, e.g. 20.6 px becomes 20.
         return (int)((Density)this.$this_n.getValue()).toPx(((androidx.compose.ui.unit.Dp)this.$rawSeekBarWidth$delegate.getValue()).getValue());
      default:
         Boolean off = Boolean.FALSE;
         this.$this_n.setValue(off);
         Boolean on = Boolean.TRUE;
         this.$rawSeekBarWidth$delegate.setValue(on);
         return Unit.INSTANCE;
      }
   }
}
