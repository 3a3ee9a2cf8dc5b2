/*
 * A checked exception carrying a message, a cause and a public, mutable player.ErrorCategory
 * field. The constructor does not set that field, so it stays null until assigned.
 */
package app.errors;

public final class MediaException extends Exception {
    public player.ErrorCategory details;

    public MediaException(String str, Throwable th) {
        super(str, th);
    }
}
