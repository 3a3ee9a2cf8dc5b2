/*
 * Holder whose serializer() always returns the single VideoStreamSerializer instance.
 */
package app.videoview;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class SerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return VideoStreamSerializer.INSTANCE;
    }
}
