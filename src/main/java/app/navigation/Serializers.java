/*
 * Returns the shared AuthorSerializer instance as this type's serializer on every call.
 */
package app.navigation;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class Serializers {

    @NotNull
    public final KSerializer serializer() {
        return AuthorSerializer.INSTANCE;
    }
}
