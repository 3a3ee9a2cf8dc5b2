/*
 * Maps ProgressStatus ordinals to labels: IN_PROGRESS gives 1, SUCCESS gives 2, and any other
 * constant stays 0.
 */
package app.videoview;

import app.blog.model.ProgressStatus;

public abstract class ProgressStateSwitchMap {
    public static final int[] $SwitchMap$app$blog$model$ProgressStatus;

    static {
        int[] is = new int[ProgressStatus.values().length];
        // If a constant is missing at run time, the NoSuchFieldError is caught and its slot keeps
        // 0.
        try {
            is[ProgressStatus.IN_PROGRESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ProgressStatus.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$blog$model$ProgressStatus = is;
    }
}
