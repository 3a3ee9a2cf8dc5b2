/*
 * StateHolder exposing a SupportAppeal as its value, with equals, hashCode and toString all based
 * on that input.
 */
package app.common.state;

import app.blog.model.SupportAppeal;

public final class IdleState extends StateHolder {
    public final SupportAppeal input;

    public IdleState(SupportAppeal supportAppeal) {
        this.input = supportAppeal;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // input is dereferenced without a null check, so a null input makes equals and
            // hashCode throw NullPointerException.
            return (obj instanceof IdleState) && this.input.equals(((IdleState) obj).input);
        }
        return true;
    }

    @Override
    public final Object getValue() {
        return this.input;
    }

    @Override
    public final int hashCode() {
        return this.input.hashCode();
    }

    @Override
    public final String toString() {
        return "Idle(input=" + this.input + ")";
    }
}
