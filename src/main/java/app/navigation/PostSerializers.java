/*
 * Returns the shared DonationSendSerializer instance as this type's serializer on every call.
 */
package app.navigation;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class PostSerializers {

    @NotNull
    public final KSerializer serializer() {
        return DonationSendSerializer.INSTANCE;
    }
}
