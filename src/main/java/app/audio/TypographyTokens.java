/*
 * Builds three shared u0.b values, small, medium and large, once when the class initializes, each
 * from a different ContentLambda constant, the flag false and its own fixed integer key.
 */
package app.audio;

public abstract class TypographyTokens {
    public static final u0.b small;
    public static final u0.b medium;
    public static final u0.b large;

    static {
        ContentLambda itemHeader = ContentLambda.itemHeader;
        small = new u0.b(itemHeader, false, -2090443161);
        ContentLambda itemSection = ContentLambda.itemSection;
        medium = new u0.b(itemSection, false, 600520262);
        ContentLambda floatContentAlt = ContentLambda.floatContentAlt;
        large = new u0.b(floatContentAlt, false, 140676697);
    }
}
