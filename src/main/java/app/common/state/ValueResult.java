/*
 * ViewState carrying an AwaitCompletionAndStartResult. equals and hashCode delegate to that value,
 * and toString prints Result(value=...).
 */
package app.common.state;

import kotlin.Unit;

public final class ValueResult implements ViewState {
    public final AwaitCompletionAndStartResult value;

    static {
        Unit unit = Unit.INSTANCE;
    }

    public ValueResult(AwaitCompletionAndStartResult awaitCompletionAndStartResult) {
        this.value = awaitCompletionAndStartResult;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // value is dereferenced without a check, so a null value makes equals and hashCode
            // throw NullPointerException.
            return (obj instanceof ValueResult) && this.value.equals(((ValueResult) obj).value);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "Result(value=" + this.value + ")";
    }
}
