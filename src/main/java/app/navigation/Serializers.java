package app.navigation;

import app.serialization.ImageLoader;

import org.jetbrains.annotations.NotNull;

public final class Serializers {

    @NotNull
    public final ImageLoader serializer() {
        // Returns the shared AuthorSerializer instance rather than building one per call.
        return AuthorSerializer.INSTANCE;
    }
}
