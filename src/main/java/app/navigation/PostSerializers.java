package app.navigation;

import app.serialization.ImageLoader;

import org.jetbrains.annotations.NotNull;

public final class PostSerializers {

    @NotNull
    public final ImageLoader serializer() {
        // Returns the shared DonationSendSerializer instance rather than building one per call.
        return DonationSendSerializer.INSTANCE;
    }
}
