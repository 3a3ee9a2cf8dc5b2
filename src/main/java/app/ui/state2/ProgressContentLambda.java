/*
 * Function2 adapter: invoking it with a Composer calls G_2.i with the captured spacing and
 * content, then returns Unit. The second argument is not used.
 */
package app.ui.state2;

import com.google.android.gms.internal.play_billing.G_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProgressContentLambda implements Function2 {
   public final float $spacing;
   public final Function0 $content;
   public final int $$changed;

   public ProgressContentLambda(float $spacing, int $$changed, Function0 $content) {
      this.$spacing = $spacing;
      this.$content = $content;
      this.$$changed = $$changed;
   }

   @Override
   public final Object invoke(Object $composer, Object $force) {
      androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)$composer;
      // The stored $$changed is ORed with 1 before it goes through m0.b.updateChangedFlags; for
      // example, 6 becomes 7.
      G_2.i(this.$spacing, this.$content, composer, m0.b.updateChangedFlags(this.$$changed | 1));
      return Unit.INSTANCE;
   }
}
