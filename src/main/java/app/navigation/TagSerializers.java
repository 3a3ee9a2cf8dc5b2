package app.navigation;

import app.serialization.ImageLoader;

import org.jetbrains.annotations.NotNull;

public final class TagSerializers {

    @NotNull
    public final ImageLoader serializer() {
        // Returns the shared PostEditorRouteSerializer instance rather than building one per call.
        return PostEditorRouteSerializer.INSTANCE;
    }
}
