package app.report.ui;

import audience.AudienceFilter;

// Maps AudienceFilter ordinals to the case numbers used by switch statements.
public abstract class AudienceFilterSwitchMap {
    public static final int[] $SwitchMap$audience$AudienceFilter;

    static {
        // Six filters get cases 1 to 6 in the order listed; any other constant stays 0 and matches
        // no case.
        int[] is = new int[AudienceFilter.values().length];
        // Guarded per entry so a constant missing at runtime only leaves its slot at 0.
        try {
            is[AudienceFilter.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AudienceFilter.MY_AUTHORS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[AudienceFilter.DONATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[AudienceFilter.SUBSCRIBERS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[AudienceFilter.ALL_PAID_SUBSCRIBERS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[AudienceFilter.PAID_SUBSCRIBERS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$audience$AudienceFilter = is;
    }
}
