/*
 * Companion whose serializer() returns the shared SessionState instance.
 */
package app.serial.json;

import org.jetbrains.annotations.NotNull;

import app.serialization.ImageLoader;

public final class PrimitiveCompanion {
    @NotNull
    public final ImageLoader serializer() {
        return SessionState.INSTANCE;
    }
}
