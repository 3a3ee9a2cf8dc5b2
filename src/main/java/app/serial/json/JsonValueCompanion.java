/*
 * Companion whose serializer() returns the shared JsonValueSerializer instance.
 */
package app.serial.json;

import org.jetbrains.annotations.NotNull;

import app.serialization.ImageLoader;

public final class JsonValueCompanion {
    @NotNull
    public final ImageLoader serializer() {
        return JsonValueSerializer.INSTANCE;
    }
}
