package app.navigation;

import app.serialization.ImageLoader;

import org.jetbrains.annotations.NotNull;

public final class UserSerializers {

    @NotNull
    public final ImageLoader serializer() {
        // Returns the shared ImageViewerSerializer instance rather than building one per call.
        return ImageViewerSerializer.INSTANCE;
    }
}
