package errors;

/**
 * Checked exception that carries only a message string.
 */
public final class DecodingException extends Exception {
    public DecodingException(String message) {
        super(message);
    }
}
