package to.telnetor.android.ui.videostream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import m0.Composer;
import app.videostream.ui.AboutScreenKt;
import y0.Modifier;

/**
 * Composable lambda for the stream's about content: kind 0 draws the details card, any other kind
 * the description section.
 */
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
         int updatedFlags = m0.b.D(1);
         AboutScreenKt.StreamDetailsCard(this.content, this.modifier, currentComposer, updatedFlags);
         return Unit.INSTANCE;
      }
      default: {
         // The description section gets a different fixed flag value than the details card; keep
         // each constant with its call.
         int updatedFlags = m0.b.D(49);
         AboutScreenKt.StreamDescriptionSection(this.content, this.modifier, currentComposer, updatedFlags);
         return Unit.INSTANCE;
      }
      }
   }
}
