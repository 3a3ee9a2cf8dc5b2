/*
 * Re-invokes one of two composables with the captured content and modifier. Kind 0 draws
 * StreamDetailsCard; any other kind draws StreamDescriptionSection.
 */
package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import app.videostream.ui.AboutScreenKt;
import androidx.compose.ui.Modifier;

public final class StreamBottomBar implements Function2 {
   public final int kind;
   public final Content content;
   public final Modifier modifier;

   public StreamBottomBar(Content content, Modifier modifier, int changed, int kind) {
      this.kind = kind;
      this.content = content;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int kind = this.kind;
      Composer currentComposer = (Composer)composer;
      switch(kind) {
      case 0: {
         int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
         AboutScreenKt.StreamDetailsCard(this.content, this.modifier, currentComposer, updatedFlags);
         return Unit.INSTANCE;
      }
      default: {
         // This branch seeds the mask with 49 instead of 1, so the two composables get different
         // masks for the same arguments.
         int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49);
         AboutScreenKt.StreamDescriptionSection(this.content, this.modifier, currentComposer, updatedFlags);
         return Unit.INSTANCE;
      }
      }
   }
}
