/*
 * Serializable singleton marker. Every Root compares equal to any other Root, the hash code is
 * fixed and the text form is "Root". Its serializer is created on first use through a lazy value
 * built by DefaultsProvider(4).
 */
package subscribers;

import app.lazy.Lazies;
import app.lazy.LazyMode;
import app.lazy.LazyValue;
import app.serialization.Serializable2;
import app.serialization.Serializer;
import theme.DefaultsProvider;

import org.jetbrains.annotations.NotNull;

@Serializable2
public final class Root {

    @NotNull
    public static final Root INSTANCE = new Root();
    /**
     * Publication mode lets racing threads each compute a value, but all of them return the first
     * value stored.
     */
    public static final /* synthetic */ Object serializers$delegate = Lazies.lazy(LazyMode.PUBLICATION, new DefaultsProvider(4));

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Root)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -81331637;
    }

    @NotNull
    public final Serializer serializer() {
        return (Serializer) ((LazyValue) serializers$delegate).getValue();
    }

    @Override
    @NotNull
    public final String toString() {
        return "Root";
    }
}
