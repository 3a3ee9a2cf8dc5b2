/*
 * JSON null as a JsonPrimitive, with a shared INSTANCE whose text form and toString are "null".
 */
package app.serial.json;

import org.jetbrains.annotations.NotNull;

import app.serialization.ImageLoader;
import app.serialization.Serializable2;

@Serializable2(with = FirstEvent.class)
public final class JsonNull extends JsonPrimitive {

    /**
     * A shared constant, so callers can reuse it instead of creating new instances.
     */
    @NotNull
    public static final JsonNull INSTANCE = new JsonNull();

    @Override // app.serial.json.JsonPrimitive
    public final String toText() {
        return "null";
    }

    /**
     * Returns the same FirstEvent serializer named in the class annotation.
     */
    @NotNull
    public final ImageLoader serializer() {
        return FirstEvent.INSTANCE;
    }
}
