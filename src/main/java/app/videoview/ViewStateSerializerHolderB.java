/*
 * Hands out the shared PostSerializer instance as a KSerializer on every call.
 */
package app.videoview;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ViewStateSerializerHolderB {
    @NotNull
    public final KSerializer serializer() {
        return PostSerializer.INSTANCE;
    }
}
