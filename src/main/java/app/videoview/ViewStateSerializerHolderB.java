package app.videoview;

import app.serialization.ImageLoader;
import org.jetbrains.annotations.NotNull;

/**
 * Returns the PostSerializer singleton on every call.
 */
public final class ViewStateSerializerHolderB {
    @NotNull
    public final ImageLoader serializer() {
        return PostSerializer.INSTANCE;
    }
}
