package errors;

/**
 * Checked exception that can be created with or without a message.
 */
public final class UnknownFormatException extends Exception {
    public UnknownFormatException() {}

    public UnknownFormatException(String message) {
        super(message);
    }
}
