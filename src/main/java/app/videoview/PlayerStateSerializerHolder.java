package app.videoview;

import app.serialization.ImageLoader;
import org.jetbrains.annotations.NotNull;

/**
 * Returns the BlogContextSerializer singleton on every call.
 */
public final class PlayerStateSerializerHolder {
    @NotNull
    public final ImageLoader serializer() {
        return BlogContextSerializer.INSTANCE;
    }
}
