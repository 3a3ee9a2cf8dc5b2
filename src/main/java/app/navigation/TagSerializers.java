/*
 * Returns the shared PostEditorRouteSerializer instance as this type's serializer on every call.
 */
package app.navigation;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class TagSerializers {

    @NotNull
    public final KSerializer serializer() {
        return PostEditorRouteSerializer.INSTANCE;
    }
}
