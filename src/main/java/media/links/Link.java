package media.links;

import app.serialization.ImageLoader;

import app.serialization.Serializable2;

import theme.DefaultsProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Serializable singleton with no fields. Every Link equals every other Link, and all share one
 * constant hash.
 */
@Serializable2
public final class Link {

    @NotNull
    public static final Link INSTANCE = new Link();
    // Serializer is created lazily on first use.
    public static final Object $cachedSerializer$delegate = la.o.a(la.p_2.PUBLICATION, new DefaultsProvider(8));

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof Link;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1595596513;
    }

    @NotNull
    public final ImageLoader serializer() {
        // Returns the serializer held by the delegate, cast to ImageLoader.
        return (ImageLoader) ((la.m_2) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "Link";
    }
}
