/*
 * Maps each DownloadState constant, by ordinal, to a fixed case number from 1 to 4 (NONE 1,
 * IN_PROGRESS 2, SUCCESS 3, FAIL 4). Unlisted constants keep 0, and a constant absent at run time
 * is skipped by its catch.
 */
package app.db.dao;

import to.telnetor.android.data.db.entities.DownloadState;

public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$app$blog$model$DownloadState = new int[DownloadState.values().length];

    static {
        try {
            $SwitchMap$app$blog$model$DownloadState[DownloadState.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$blog$model$DownloadState[DownloadState.IN_PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$blog$model$DownloadState[DownloadState.SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$blog$model$DownloadState[DownloadState.FAIL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
