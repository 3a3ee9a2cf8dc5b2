/*
 * Holds one shared u0.b, built once at class load from ReactionsDefaultContent.INSTANCE, false and
 * a fixed int.
 */
package app.reactions;

public abstract class ReactionsStyleDefaults {
    public static final u0.b defaultStyle = new u0.b(ReactionsDefaultContent.INSTANCE, false, -96563892);
}
