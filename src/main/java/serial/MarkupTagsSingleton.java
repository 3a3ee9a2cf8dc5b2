/*
 * Serializable singleton whose readResolve makes deserialization return ResolvedSingleton.INSTANCE
 * instead of the copy read from the stream.
 */
package serial;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class MarkupTagsSingleton implements Serializable {

    @NotNull
    public static final MarkupTagsSingleton INSTANCE = new MarkupTagsSingleton();

    private final Object readResolve() {
        return ResolvedSingleton.INSTANCE;
    }
}
