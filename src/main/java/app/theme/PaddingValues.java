/*
 * Holds one shared padding object, built once at class load.
 */
package app.theme;

import app.core.c4_2;

public abstract class PaddingValues {
    public static final c4_2 padding;

    static {
        float size = 4;
        padding = new c4_2(R.f_2.b(size), R.f_2.b(size), R.f_2.b(0), 17);
    }
}
