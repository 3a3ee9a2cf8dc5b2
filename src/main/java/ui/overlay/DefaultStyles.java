/*
 * Holds one static a1 value, built once at class load around a DefaultsProvider.
 */
package ui.overlay;

import app.login2.DefaultsProvider;
import m0.a1;

public abstract class DefaultStyles {
    public static final a1 local;

    static {
        DefaultsProvider defaultsProvider = new DefaultsProvider(29);
        local = new a1(defaultsProvider);
    }
}
