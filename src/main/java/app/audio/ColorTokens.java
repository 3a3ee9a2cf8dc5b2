/*
 * Holds one shared static u0.b, created once at class load from ContentLambda.VALUE_CONTENT, the
 * flag false and a fixed integer.
 */
package app.audio;

public abstract class ColorTokens {
    public static final u0.b token = new u0.b(ContentLambda.VALUE_CONTENT, false, -105723916);
}
