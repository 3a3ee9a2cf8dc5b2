/*
 * Re-invokes the VideoStreamScreen composable with nine captured arguments, a changed mask and a
 * defaults mask when Compose calls it with a composer. All three branches make the identical call,
 * including the default one for any other value, so kind does not affect what is drawn.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import app.smile.SpacePanelHeightState;
import androidx.compose.ui.Modifier;

public final class VideoStreamScreen implements Function2 {
   public final int kind;
   public final String title;
   public final String subtitle;
   public final boolean enabled;
   public final Function0 onBack;
   /**
    * onSelect and onAction are both single-argument callbacks, so their order in the constructor
    * must be kept by hand.
    */
   public final Function1 onSelect;
   public final androidx.compose.foundation.lazy.LazyListState layoutState;
   public final SpacePanelHeightState heightState;
   public final Function1 onAction;
   public final Modifier modifier;
   /**
    * changedBits holds the mask from the first call. Each re-run ORs in 1, the bit Compose reads
    * as a forced recomposition, and passes the result through updateChangedFlags.
    */
   public final int changedBits;
   /**
    * defaultBits is passed unchanged as the last argument, so parameters the caller left at their
    * defaults stay defaulted on every re-run.
    */
   public final int defaultBits;

   public VideoStreamScreen(String title, String subtitle, boolean enabled, Function0 onBack, Function1 onSelect, androidx.compose.foundation.lazy.LazyListState layoutState, SpacePanelHeightState heightState, Function1 onAction, Modifier modifier, int changedBits, int defaultBits, int kind) {
      this.kind = kind;
      this.title = title;
      this.subtitle = subtitle;
      this.enabled = enabled;
      this.onBack = onBack;
      this.onSelect = onSelect;
      this.layoutState = layoutState;
      this.heightState = heightState;
      this.onAction = onAction;
      this.modifier = modifier;
      this.changedBits = changedBits;
      this.defaultBits = defaultBits;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch(this.kind) {
      case 0: {
         int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
         VideoStreamScreenKt.VideoStreamScreen(this.title, this.subtitle, this.enabled, this.onBack, this.onSelect, this.layoutState, this.heightState, this.onAction, this.modifier, (Composer)composer, updatedFlags, this.defaultBits);
         return Unit.INSTANCE;
      }
      case 1: {
         int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
         VideoStreamScreenKt.VideoStreamScreen(this.title, this.subtitle, this.enabled, this.onBack, this.onSelect, this.layoutState, this.heightState, this.onAction, this.modifier, (Composer)composer, updatedFlags, this.defaultBits);
         return Unit.INSTANCE;
      }
      default: {
         int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
         VideoStreamScreenKt.VideoStreamScreen(this.title, this.subtitle, this.enabled, this.onBack, this.onSelect, this.layoutState, this.heightState, this.onAction, this.modifier, (Composer)composer, updatedFlags, this.defaultBits);
         return Unit.INSTANCE;
      }
      }
   }
}
