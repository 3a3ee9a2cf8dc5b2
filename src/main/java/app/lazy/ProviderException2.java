/*
 * Unchecked exception whose two constructors, message only and message with cause, pass straight
 * to RuntimeException.
 */
package app.lazy;

public final class ProviderException2 extends RuntimeException {
    public ProviderException2(String message) {
        super(message);
    }

    public ProviderException2(String message, Throwable cause) {
        super(message, cause);
    }
}
