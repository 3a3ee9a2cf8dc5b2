/*
 * Sets DEFAULT_SLOT to 0 and, at class load, creates four ThreadLocal objects in a local array
 * that is not kept.
 */
package app.timing.core;

public abstract class ThreadLocalSlots {
    public static final int DEFAULT_SLOT;

    static {
        DEFAULT_SLOT = 0;
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            locals[i] = new ThreadLocal();
        }
    }
}
