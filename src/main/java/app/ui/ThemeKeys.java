package app.ui;

import animation.AnimationSpec;

public abstract class ThemeKeys {

    static {
        // The static block runs before first access, so these three finals are set together.
        // innerPaddingSpec uses its own initializer.
        titleSpec = new AnimationSpec(ComposeSlots.titleContent, false, 230611173);
        bodySpec = new AnimationSpec(ComposeSlots.bodyContent, false, 715617482);
        placeholderSpec = new AnimationSpec(ComposeSlots.placeholderContent, false, -1151233758);
    }

    public static final AnimationSpec bodySpec;
    public static final AnimationSpec innerPaddingSpec = new AnimationSpec(InnerPaddingContent.instance, false, -720246730);
    public static final AnimationSpec titleSpec;
    public static final AnimationSpec placeholderSpec;
}
