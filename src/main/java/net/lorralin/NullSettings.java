/*
 * Class with no state that exposes a single shared INSTANCE.
 */
package net.lorralin;

public final class NullSettings {
    public static final NullSettings INSTANCE = new NullSettings();
}
