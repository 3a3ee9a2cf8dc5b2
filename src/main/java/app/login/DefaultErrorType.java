/*
 * A single shared ErrorType2 instance with no state of its own.
 */
package app.login;

public final class DefaultErrorType extends ErrorType2 {
   public static final DefaultErrorType INSTANCE = new DefaultErrorType();
}
