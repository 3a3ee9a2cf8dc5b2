/*
 * Runtime-visible annotation whose optional class element defaults to ImageLoader.
 */
package app.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Serializable2 {
    Class with() default ImageLoader.class;
}
