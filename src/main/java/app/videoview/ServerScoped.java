/*
 * Serializable interface for values tied to a server by id, with a shared polymorphic serializer
 * holder.
 */
package app.videoview;

import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public interface ServerScoped {
    @NotNull
    PolymorphicSerializerHolder Companion = PolymorphicSerializerHolder.INSTANCE;

    String getServerId();
}
