package app.navigation;

import app.serialization.ImageLoader;

import org.jetbrains.annotations.NotNull;

public final class ViewSerializers {

    @NotNull
    public final ImageLoader serializer() {
        // Returns the shared VkVideoRouteSerializer instance rather than building one per call.
        return VkVideoRouteSerializer.INSTANCE;
    }
}
