package errors;

/**
 * Checked exception that carries only a message string.
 */
public final class EncodingException extends Exception {
    public EncodingException(String message) {
        super(message);
    }
}
