package app.videoview;

import app.serialization.ImageLoader;
import org.jetbrains.annotations.NotNull;

/**
 * Returns the VideoMessageSerializer singleton on every call.
 */
public final class ViewStateSerializerHolder {
    @NotNull
    public final ImageLoader serializer() {
        return VideoMessageSerializer.INSTANCE;
    }
}
