/*
 * Runtime-retained annotation whose single boolean flag, allowUnsafeNonAsciiValues, defaults to
 * false.
 */
package annotations3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AllowUnsafeNonAscii {
    boolean allowUnsafeNonAsciiValues() default false;
}
