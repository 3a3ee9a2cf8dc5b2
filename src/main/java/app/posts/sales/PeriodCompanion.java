/*
 * Returns the shared static PostsNavigationSerializer.instance and keeps no state of its own.
 */
package app.posts.sales;

import app.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class PeriodCompanion {
    @NotNull
    public final KSerializer serializer() {
        return PostsNavigationSerializer.instance;
    }
}
