/*
 * Returns the shared ImageViewerSerializer instance as this type's serializer on every call.
 */
package app.navigation;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class UserSerializers {

    @NotNull
    public final KSerializer serializer() {
        return ImageViewerSerializer.INSTANCE;
    }
}
