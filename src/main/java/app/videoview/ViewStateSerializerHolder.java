/*
 * Hands out the shared VideoMessageSerializer instance as a KSerializer on every call.
 */
package app.videoview;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ViewStateSerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return VideoMessageSerializer.INSTANCE;
    }
}
