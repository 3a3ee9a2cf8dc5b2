/*
 * Root of the JSON value types, with a companion that supplies JsonValueSerializer.
 */
package app.serial.json;

import org.jetbrains.annotations.NotNull;

import app.serialization.Serializable2;

@Serializable2(with = JsonValueSerializer.class)
public abstract class JsonValue {
    @NotNull
    public static final JsonValueCompanion Companion = new JsonValueCompanion();
}
