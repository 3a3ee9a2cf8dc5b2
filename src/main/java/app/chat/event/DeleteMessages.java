/*
 * Event with one flag, forAll, which alone decides equality, hash and text.
 */
package app.chat.event;

public final class DeleteMessages extends ChatEvent {
    public final boolean forAll;

    public DeleteMessages(boolean forAll) {
        this.forAll = forAll;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeleteMessages)) return false;
        return this.forAll == ((DeleteMessages) other).forAll;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.forAll);
    }

    @Override
    public final String toString() {
        return "DeleteMessages(forAll=" + this.forAll + ")";
    }
}
