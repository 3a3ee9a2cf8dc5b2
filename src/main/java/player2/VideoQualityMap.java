/*
 * Table from VideoQuality ordinals to case numbers 1 through 8, filled once when the class loads,
 * so a switch can branch on fixed numbers.
 */
package player2;

public abstract class VideoQualityMap {
    // Maps each quality's ordinal to its switch case number.
    public static final int[] $SwitchMap$player$VideoQuality;

    static {
        // Sized from the enum as it is at run time, so every ordinal fits; UNKNOWN is never
        // assigned and keeps 0, which matches no case.
        int[] mapping = new int[VideoQuality.values().length];
        try {
            // Each entry has its own try, so a constant that is missing at run time and raises
            // NoSuchFieldError skips only that entry.
            mapping[VideoQuality.P144.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VideoQuality.P240.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VideoQuality.P360.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VideoQuality.P480.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VideoQuality.HD720.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VideoQuality.HD1080.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VideoQuality.HD1440.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VideoQuality.HD2160.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$player$VideoQuality = mapping;
    }
}
