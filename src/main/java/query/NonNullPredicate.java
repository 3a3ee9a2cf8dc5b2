package query;

import functions.ArityFunction;

import kotlin.jvm.functions.Function1;

/**
 * One-argument function that returns true for any non-null value and false for null. It is shared
 * through the NON_NULL instance.
 */
public final class NonNullPredicate extends ArityFunction implements Function1 {
    public static final NonNullPredicate NON_NULL = new NonNullPredicate(1);

    @Override
    public final Object invoke(Object value) {
        return value != null;
    }

    public NonNullPredicate(int arity) {
        super(arity);
    }
}
