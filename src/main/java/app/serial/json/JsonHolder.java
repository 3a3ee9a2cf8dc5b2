/*
 * Decoder that also gives access to the JsonValue being read.
 */
package app.serial.json;

import app.serial.encoding.CompositeValueDecoder;
import app.serial.encoding.ValueDecoder;

public interface JsonHolder extends ValueDecoder, CompositeValueDecoder {
    JsonValue getJsonValue();
}
