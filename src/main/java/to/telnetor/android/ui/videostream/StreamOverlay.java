/*
 * Re-invokes one of two composables with the same captured state, callbacks and modifier. Kind 0
 * draws StreamScreenContent; any other kind draws StreamInfoColumn.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import app.videostream.ui.AboutScreenKt;
import androidx.compose.ui.Modifier;

public final class StreamOverlay implements Function2 {
   public final int kind;
   public final Available available;
   public final Function0 onFirst;
   public final Function1 onSecond;
   public final Modifier modifier;
   /**
    * changedBits is the mask saved from the first call. It is reused on every re-run in place of
    * the changed argument of invoke.
    */
   public final int changedBits;

   public StreamOverlay(Available available, Function0 onFirst, Function1 onSecond, Modifier modifier, int changedBits, int kind) {
      this.kind = kind;
      this.available = available;
      this.onFirst = onFirst;
      this.onSecond = onSecond;
      this.modifier = modifier;
      this.changedBits = changedBits;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch(this.kind) {
      case 0: {
         // ORing in 1 sets the lowest bit, which Compose reads as a forced recomposition, before
         // updateChangedFlags adjusts the saved bits.
         int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
         AboutScreenKt.StreamScreenContent(this.available, this.onFirst, this.onSecond, this.modifier, (Composer)composer, updatedFlags);
         return Unit.INSTANCE;
      }
      default: {
         int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
         AboutScreenKt.StreamInfoColumn(this.available, this.onFirst, this.onSecond, this.modifier, (Composer)composer, updatedFlags);
         return Unit.INSTANCE;
      }
      }
   }
}
