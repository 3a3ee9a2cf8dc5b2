/*
 * Holds one shared u0.b built from PendingImage.INSTANCE, false and a fixed int.
 */
package app.payment.mapping;

public abstract class DefaultConfig {
    public static final u0.b DEFAULT_STATE = new u0.b(PendingImage.INSTANCE, false, -474478795);
}
