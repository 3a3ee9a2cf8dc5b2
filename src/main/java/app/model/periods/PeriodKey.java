/*
 * Stateless singleton key whose serializer is built on first request and then reused from a shared
 * lazy holder. Its string form and hash code are constants, and equals accepts any instance of the
 * class.
 */
package app.model.periods;

import app.background.InitTask;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import org.jetbrains.annotations.NotNull;

@Serializable
public final class PeriodKey {
    @NotNull
    public static final PeriodKey INSTANCE = new PeriodKey();
    /**
     * PUBLICATION mode lets racing threads each run the initializer, but all of them get back the
     * first value stored.
     */
    public static final Object lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new InitTask(25));

    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) lazySerializer).getValue();
    }

    @NotNull
    @Override
    public final String toString() {
        return "Period";
    }

    @Override
    public final int hashCode() {
        return 655952851;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeriodKey)) {
            return false;
        }
        return true;
    }
}
