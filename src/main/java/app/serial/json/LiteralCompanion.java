/*
 * Companion whose serializer() always returns the shared Event instance.
 */
package app.serial.json;

import org.jetbrains.annotations.NotNull;

import app.serialization.ImageLoader;

public final class LiteralCompanion {
    @NotNull
    public final ImageLoader serializer() {
        return Event.INSTANCE;
    }
}
