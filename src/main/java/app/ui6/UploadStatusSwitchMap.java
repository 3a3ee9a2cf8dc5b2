/*
 * Builds, at class load, a table from each UploadUnitStatus ordinal to a case number: NONE 1, FAIL
 * 2, SUCCESS 3, IN_PROGRESS 4. Slots for unlisted or missing constants stay 0, since
 * NoSuchFieldError is caught.
 */
package app.ui6;

import app.upload.UploadUnitStatus;

public abstract class UploadStatusSwitchMap {
    public static final int[] $SwitchMap$app$upload$UploadUnitStatus;

    static {
        int[] table = new int[UploadUnitStatus.values().length];
        try {
            table[UploadUnitStatus.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[UploadUnitStatus.FAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[UploadUnitStatus.SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[UploadUnitStatus.IN_PROGRESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$upload$UploadUnitStatus = table;
    }
}
