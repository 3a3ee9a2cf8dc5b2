/*
 * Runtime-retained annotation pairing a string value with an encoding name that defaults to
 * "binary".
 */
package annotations3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedText {
    String encoding() default "binary";
    String value() default "";
}
