package annotations4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime annotation carrying a name and optional alternate names.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NameAlias {
    /**
     * Defaults to empty; runtime retention lets reflection read both members.
     */
    String value();
    String[] alternate() default {};
}
