/*
 * Builds, when the class initialises, an int table indexed by DonationType ordinal that numbers
 * UNKNOWN, POST, TARGET, DIALOG and AUTHOR from 1 to 5 in that order.
 */
package app.json.deserializers;

import to.telnetor.android.data.network.models.DonationType;

public abstract class DonationTypeSwitchMap {
    public static final int[] $SwitchMap$to$telnetor$android$data$network$models$DonationType;

    static {
        int[] is = new int[DonationType.values().length];
        // Each store has its own try, so a constant absent from the enum at run time raises
        // NoSuchFieldError only for its own slot, which stays 0 while the later stores still run.
        try {
            is[DonationType.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[DonationType.POST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[DonationType.TARGET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[DonationType.DIALOG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[DonationType.AUTHOR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$to$telnetor$android$data$network$models$DonationType = is;
    }
}
