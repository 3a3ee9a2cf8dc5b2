/*
 * Builds, once at class load, a table from LoadState ordinal to the labels a switch tests:
 * IN_PROGRESS gives 1, FAIL gives 2, and every other constant keeps the default 0.
 */
package app.post.cover;

import app.loading.LoadState;

public abstract class LoadStateMapping {
    // Maps LoadState ordinals to switch case labels.
    public static final int[] switchMap;

    static {
        // Sized to the run-time number of constants so every ordinal indexes in range; slots never
        // written stay 0.
        int[] ordinals = new int[LoadState.values().length];
        // Each write is guarded on its own, so a constant absent at run time raises
        // NoSuchFieldError, which is swallowed and leaves that slot at 0 without blocking the
        // other write.
        try {
            ordinals[LoadState.IN_PROGRESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LoadState.FAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        switchMap = ordinals;
    }
}
