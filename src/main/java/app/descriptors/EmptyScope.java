/*
 * A single shared scope whose function, classifier and variable name queries all return the same
 * object, L_2.a, while every other lookup comes from BaseMemberScope.
 */
package app.descriptors;

import java.util.Set;

import kotlin.collections.L_2;

public final class EmptyScope extends BaseMemberScope {

    public static final EmptyScope INSTANCE = new EmptyScope();

    @Override
    public final Set getFunctionNames() {
        return L_2.a;
    }

    @Override
    public final Set getClassifierNames() {
        return L_2.a;
    }

    @Override
    public final Set getVariableNames() {
        return L_2.a;
    }
}
