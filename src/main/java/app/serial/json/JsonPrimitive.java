/*
 * Base for JSON scalar values, whose toString delegates to the subclass's toText.
 */
package app.serial.json;

import org.jetbrains.annotations.NotNull;

import app.serialization.Serializable2;

@Serializable2(with = SessionState.class)
public abstract class JsonPrimitive extends JsonValue {

    @NotNull
    public static final PrimitiveCompanion Companion = new PrimitiveCompanion();

    public abstract String toText();

    @Override
    public String toString() {
        return toText();
    }
}
