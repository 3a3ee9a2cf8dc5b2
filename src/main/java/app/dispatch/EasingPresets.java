/*
 * Constructs a series of AnimationPreset curves, each from four floats, when the class is first
 * initialised, and exposes standardCurve, built from (0.55, 0.0, 1.0, 0.45).
 */
package app.dispatch;

public abstract class EasingPresets {
    /**
     * Assigned once in the static block below; reading it forces that block, and with it every
     * preset construction, to run.
     */
    public static final AnimationPreset standardCurve;

    static {
        new AnimationPreset(0.25f, 0.1f, 0.25f, 1.0f);
        new AnimationPreset(0.0f, 0.0f, 0.58f, 1.0f);
        new AnimationPreset(0.42f, 0.0f, 1.0f, 1.0f);
        new AnimationPreset(0.42f, 0.0f, 0.58f, 1.0f);
        new AnimationPreset(0.12f, 0.0f, 0.39f, 0.0f);
        new AnimationPreset(0.61f, 1.0f, 0.88f, 1.0f);
        new AnimationPreset(0.37f, 0.0f, 0.63f, 1.0f);
        new AnimationPreset(0.32f, 0.0f, 0.67f, 0.0f);
        new AnimationPreset(0.33f, 1.0f, 0.68f, 1.0f);
        new AnimationPreset(0.65f, 0.0f, 0.35f, 1.0f);
        new AnimationPreset(0.64f, 0.0f, 0.78f, 0.0f);
        new AnimationPreset(0.22f, 1.0f, 0.36f, 1.0f);
        new AnimationPreset(0.83f, 0.0f, 0.17f, 1.0f);
        standardCurve = new AnimationPreset(0.55f, 0.0f, 1.0f, 0.45f);
        new AnimationPreset(0.0f, 0.55f, 0.45f, 1.0f);
        new AnimationPreset(0.85f, 0.0f, 0.15f, 1.0f);
        new AnimationPreset(0.11f, 0.0f, 0.5f, 0.0f);
        new AnimationPreset(0.5f, 1.0f, 0.89f, 1.0f);
        new AnimationPreset(0.45f, 0.0f, 0.55f, 1.0f);
        new AnimationPreset(0.5f, 0.0f, 0.75f, 0.0f);
        new AnimationPreset(0.25f, 1.0f, 0.5f, 1.0f);
        new AnimationPreset(0.76f, 0.0f, 0.24f, 1.0f);
        new AnimationPreset(0.7f, 0.0f, 0.84f, 0.0f);
        new AnimationPreset(0.16f, 1.0f, 0.3f, 1.0f);
        new AnimationPreset(0.87f, 0.0f, 0.13f, 1.0f);
        // Some presets take coordinates below 0 or above 1, such as -0.56, 1.56, -0.6 and 1.6, and
        // the constructor receives them as given.
        new AnimationPreset(0.36f, 0.0f, 0.66f, -0.56f);
        new AnimationPreset(0.34f, 1.56f, 0.64f, 1.0f);
        new AnimationPreset(0.68f, -0.6f, 0.32f, 1.6f);
    }
}
