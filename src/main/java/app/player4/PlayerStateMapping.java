/*
 * Lookup table from each gk.d_2 ordinal to a case number: ENDED gives 1, PAUSED gives 2, PLAYING
 * gives 3 and any other constant gives 0.
 */
package app.player4;

public abstract class PlayerStateMapping {
    public static final int[] $SwitchMap$gk$d_2;

    static {
        int[] iArr = new int[gk.d_2.values().length];
        // Each assignment is guarded separately, so a missing constant leaves its slot at 0 while
        // the rest still fill.
        try {
            iArr[gk.d_2.ENDED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[gk.d_2.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[gk.d_2.PLAYING.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$gk$d_2 = iArr;
    }
}
