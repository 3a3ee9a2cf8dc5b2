/*
 * Function2 adapter: invoking it with a Composer forwards the captured sheet state, dismiss
 * callback, content and both offsets to G_2.o, then returns Unit. The second argument is not used.
 */
package app.ui.state2;

import com.google.android.gms.internal.play_billing.G_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SheetContentLambda implements Function2 {
   public final TagListState $sheetState;
   public final Function1 $onDismissRequest;
   public final Function0 $content;
   public final float $offsetX;
   public final float $offsetY;
   public final int $$changed;

   public SheetContentLambda(TagListState $sheetState, Function1 $onDismissRequest, Function0 $content, float $offsetX, float $offsetY, int $$changed) {
      this.$sheetState = $sheetState;
      this.$onDismissRequest = $onDismissRequest;
      this.$content = $content;
      this.$offsetX = $offsetX;
      this.$offsetY = $offsetY;
      this.$$changed = $$changed;
   }

   @Override
   public final Object invoke(Object $composer, Object $force) {
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)$composer;
      // The arguments keep the constructor's field order. $$changed is first ORed with 1 and
      // passed through m0.b.updateChangedFlags, so 0 becomes 1 and 4 becomes 5.
      G_2.o(this.$sheetState, this.$onDismissRequest, this.$content, this.$offsetX, this.$offsetY, composer, m0.b.updateChangedFlags(this.$$changed | 1));
      return Unit.INSTANCE;
   }
}
