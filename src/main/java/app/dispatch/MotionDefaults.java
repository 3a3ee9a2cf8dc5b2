/*
 * Holds the shared presets fastOutSlowIn (0.4, 0, 0.2, 1) and fastOutLinearIn (0.4, 0, 1, 1) and a
 * spring ServiceAdapter built with 6, all set during class initialisation.
 */
package app.dispatch;

import app.service.ServiceAdapter;

public abstract class MotionDefaults {
    public static final AnimationPreset fastOutSlowIn = new AnimationPreset(0.4f, 0.0f, 0.2f, 1.0f);
    public static final AnimationPreset fastOutLinearIn;
    public static final ServiceAdapter spring;

    static {
        new AnimationPreset(0.0f, 0.0f, 0.2f, 1.0f);

        fastOutLinearIn = new AnimationPreset(0.4f, 0.0f, 1.0f, 1.0f);

        spring = new ServiceAdapter(6);
    }
}
