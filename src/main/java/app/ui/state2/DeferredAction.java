/*
 * Zero-argument action with two modes, chosen by kind, which each constructor fixes. Mode 0 passes
 * a string to one of two callbacks. Mode 1 throttles a boolean callback by time and adds a
 * vibration. The Object fields change meaning per mode, so the casts in invoke rely on kind
 * matching the constructor used.
 */
package app.ui.state2;

import app.feed2.VibratorHolder;

import android.os.Build;
import android.os.VibrationEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import m0.f0;

public final class DeferredAction implements Function0 {
   public final int kind;
   public final Object $target;
   public final Object $value;
   public final Function1 $onValue;
   public final boolean $flag;

   public DeferredAction(boolean flag, Function1 onValue, String value, Function1 target) {
      this.kind = 0;
      this.$flag = flag;
      this.$onValue = onValue;
      this.$value = value;
      this.$target = target;
   }

   public DeferredAction(f0 lastClick, VibratorHolder vibratorHolder, Function1 onValue, boolean flag) {
      this.kind = 1;
      this.$target = lastClick;
      this.$value = vibratorHolder;
      this.$onValue = onValue;
      this.$flag = flag;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            String value = (String)this.$value;
            if (this.$flag) {
               this.$onValue.invoke(value);
            } else {
               ((Function1)this.$target).invoke(value);
            }

            return Unit.INSTANCE;
         }
         default: {
            // ignores repeats within 600 ms of the last accepted one
            long now = System.currentTimeMillis();
            f0 lastClick = (f0)this.$target;
            // Traced example: if h() returns 10000, a call at 10500 gives 9900, which is below it,
            // so nothing happens. A call at 10600 gives exactly 10000, so the action runs.
            if (now - 600L >= lastClick.h()) {
               VibratorHolder vibratorHolder = (VibratorHolder)this.$value;
               // The vibration needs API 29, where VibrationEffect.createPredefined was added.
               // Older devices still get the callback and the i(now) update.
               if (Build.VERSION.SDK_INT >= 29) {
                  VibratorHolder.getVibrator(vibratorHolder).vibrate(VibrationEffect.createPredefined(0));
               }

               Boolean flag = this.$flag;
               this.$onValue.invoke(flag);
               lastClick.i(now);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
