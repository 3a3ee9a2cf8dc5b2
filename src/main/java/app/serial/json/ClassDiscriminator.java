/*
 * Runtime-retained annotation, so reflection can read its discriminator string.
 */
package app.serial.json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ClassDiscriminator {
    String discriminator();
}
