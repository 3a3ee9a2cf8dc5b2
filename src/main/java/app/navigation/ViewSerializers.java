/*
 * Returns the shared VkVideoRouteSerializer instance as this type's serializer on every call.
 */
package app.navigation;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ViewSerializers {

    @NotNull
    public final KSerializer serializer() {
        return VkVideoRouteSerializer.INSTANCE;
    }
}
