/*
 * Hands out the shared BlogContextSerializer instance as a KSerializer on every call.
 */
package app.videoview;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class PlayerStateSerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return BlogContextSerializer.INSTANCE;
    }
}
