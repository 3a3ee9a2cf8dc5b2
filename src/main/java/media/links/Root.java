/*
 * Serializable singleton: every Root equals every other, hashes to one fixed value and prints as
 * Root. Its serializer sits in a lazy holder built by a DefaultsProvider given 9 in PUBLICATION
 * mode, so concurrent first calls may each build one, but all see the single value that is
 * published.
 */
package media.links;

import kotlinx.serialization.KSerializer;


import theme.DefaultsProvider;

import org.jetbrains.annotations.NotNull;

@kotlinx.serialization.Serializable
public final class Root {

    @NotNull
    public static final Root INSTANCE = new Root();
    // Serializer is created lazily on first use.
    public static final Object $cachedSerializer$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, new DefaultsProvider(9));

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof Root;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1595411961;
    }

    @NotNull
    public final KSerializer serializer() {
        // Returns the serializer held by the delegate, cast to KSerializer.
        return (KSerializer) ((kotlin.Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "Root";
    }
}
