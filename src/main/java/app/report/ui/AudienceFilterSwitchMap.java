/*
 * Fills a table sized to CanSend's constant count, giving ALL the number 1, MY_AUTHORS 2 and so on
 * up to 6 for PAID_SUBSCRIBERS, and publishes it when the static initializer ends.
 */
package app.report.ui;

import to.telnetor.android.ui.profile.models.CanSend;

// Maps CanSend (audience filter) ordinals to the case numbers used by switch statements.
public abstract class AudienceFilterSwitchMap {
    public static final int[] $SwitchMap$audience$AudienceFilter;

    static {
        int[] is = new int[CanSend.values().length];
        // Each assignment sits in its own try, so a constant missing at run time
        // (NoSuchFieldError) leaves only its own slot at 0, a value that no case number matches.
        try {
            is[CanSend.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[CanSend.MY_AUTHORS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[CanSend.DONATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[CanSend.SUBSCRIBERS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[CanSend.ALL_PAID_SUBSCRIBERS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[CanSend.PAID_SUBSCRIBERS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$audience$AudienceFilter = is;
    }
}
