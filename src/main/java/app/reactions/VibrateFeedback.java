/*
 * Haptic callback that fires one vibration at the default amplitude on the captured Vibrator.
 * Label 0 vibrates for 50 ms and any other label for 30 ms.
 */
package app.reactions;

import android.os.VibrationEffect;
import android.os.Vibrator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VibrateFeedback implements Function0 {
    public final int label;
    public final Vibrator arg$1;

    public VibrateFeedback(Vibrator vibrator, int i) {
        this.label = i;
        this.arg$1 = vibrator;
    }

    @Override
    public final Object invoke() {
        switch (this.label) {
            case 0:
                Vibrator vibrator = this.arg$1;
                // With a null vibrator there is no vibration and invoke returns null instead of
                // Unit; the default branch does the same.
                if (vibrator != null) {
                    vibrator.vibrate(VibrationEffect.createOneShot(50L, -1));
                    return Unit.INSTANCE;
                }
                return null;
            default:
                Vibrator vibrator2 = this.arg$1;
                if (vibrator2 != null) {
                    vibrator2.vibrate(VibrationEffect.createOneShot(30L, -1));
                    return Unit.INSTANCE;
                }
                return null;
        }
    }
}
