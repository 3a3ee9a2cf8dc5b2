/*
 * Marker annotation with no members, retained at run time for reflection.
 */
package app.serial.json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonMarker {
}
