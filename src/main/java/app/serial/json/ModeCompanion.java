/*
 * Companion whose serializer() always returns the shared ModeSerializer instance.
 */
package app.serial.json;

import org.jetbrains.annotations.NotNull;

import app.serialization.ImageLoader;

public final class ModeCompanion {
    @NotNull
    public final ImageLoader serializer() {
        return ModeSerializer.INSTANCE;
    }
}
