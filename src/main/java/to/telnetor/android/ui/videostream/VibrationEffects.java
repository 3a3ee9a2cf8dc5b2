/*
 * Builds the platform's predefined click effect through VibrationEffect.createPredefined; the
 * abstract class has only this static method.
 */
package to.telnetor.android.ui.videostream;

import android.os.VibrationEffect;

public abstract class VibrationEffects {
    public static VibrationEffect createDefaultVibration() {
        return VibrationEffect.createPredefined(
                VibrationEffect.EFFECT_CLICK
        );
    }
}
