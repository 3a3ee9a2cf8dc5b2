/*
 * Theme palette of twelve colors and a light-mode flag. The constructor wraps each packed long
 * color in an F0.Color and stores it in its own m0.h0_2 holder, all built with the same m0.V_2.f
 * policy object, and each entry is read back through getValue() and the color's a field. Getters
 * exist only for onSurface, primary, surface and isLight; c_2 reads the other holders directly.
 * toString writes every entry in declaration order.
 */
package theme;

public final class Colors {

    public final m0.h0_2 primary;
    public final m0.h0_2 primaryVariant;
    public final m0.h0_2 secondary;
    public final m0.h0_2 secondaryVariant;
    public final m0.h0_2 background;
    public final m0.h0_2 surface;
    public final m0.h0_2 error;
    public final m0.h0_2 onPrimary;
    public final m0.h0_2 onSecondary;
    public final m0.h0_2 onBackground;
    public final m0.h0_2 onSurface;
    public final m0.h0_2 onError;
    /**
     * Not taken from the constructor: this flag always starts as Boolean.TRUE, whatever colors are
     * passed in.
     */
    public final m0.h0_2 isLight;

    public Colors(long primary, long primaryVariant, long secondary, long secondaryVariant, long background, long surface, long error, long onPrimary, long onSecondary, long onBackground, long onSurface, long onError) {
        m0.V_2 policy = m0.V_2.f;
        this.primary = new m0.h0_2(new F0.Color(primary), policy);
        this.primaryVariant = new m0.h0_2(new F0.Color(primaryVariant), policy);
        this.secondary = new m0.h0_2(new F0.Color(secondary), policy);
        this.secondaryVariant = new m0.h0_2(new F0.Color(secondaryVariant), policy);
        this.background = new m0.h0_2(new F0.Color(background), policy);
        this.surface = new m0.h0_2(new F0.Color(surface), policy);
        this.error = new m0.h0_2(new F0.Color(error), policy);
        this.onPrimary = new m0.h0_2(new F0.Color(onPrimary), policy);
        this.onSecondary = new m0.h0_2(new F0.Color(onSecondary), policy);
        this.onBackground = new m0.h0_2(new F0.Color(onBackground), policy);
        this.onSurface = new m0.h0_2(new F0.Color(onSurface), policy);
        this.onError = new m0.h0_2(new F0.Color(onError), policy);
        this.isLight = new m0.h0_2(Boolean.TRUE, policy);
    }

    public final long getOnSurface() {
        // The cast to F0.Color throws ClassCastException if the holder ever contains a value that
        // is not a color.
        return ((F0.Color) this.onSurface.getValue()).a;
    }

    public final long getPrimary() {
        return ((F0.Color) this.primary.getValue()).a;
    }

    public final long getSurface() {
        return ((F0.Color) this.surface.getValue()).a;
    }

    public final boolean isLight() {
        return ((Boolean) this.isLight.getValue()).booleanValue();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Colors(primary=");
        builder.append((Object) F0.Color.i(getPrimary()));
        builder.append(", primaryVariant=");
        // Each appendColor call receives one field's color plus the label of the next field, so
        // labels run one step ahead of values. For example, primaryVariant's value is passed
        // together with ", secondary=". When adding or moving a field, move its value and the
        // label that follows it together.
        app.collectors.HashUtils.appendColor(((F0.Color) this.primaryVariant.getValue()).a, ", secondary=", builder);
        app.collectors.HashUtils.appendColor(((F0.Color) this.secondary.getValue()).a, ", secondaryVariant=", builder);
        app.collectors.HashUtils.appendColor(((F0.Color) this.secondaryVariant.getValue()).a, ", background=", builder);
        // Background, surface, onBackground, onSurface, onError and primary are appended with
        // F0.Color.i and a separate label append instead, so both styles are mixed in one string.
        builder.append((Object) F0.Color.i(((F0.Color) this.background.getValue()).a));
        builder.append(", surface=");
        builder.append((Object) F0.Color.i(getSurface()));
        builder.append(", error=");
        app.collectors.HashUtils.appendColor(((F0.Color) this.error.getValue()).a, ", onPrimary=", builder);
        app.collectors.HashUtils.appendColor(((F0.Color) this.onPrimary.getValue()).a, ", onSecondary=", builder);
        app.collectors.HashUtils.appendColor(((F0.Color) this.onSecondary.getValue()).a, ", onBackground=", builder);
        builder.append((Object) F0.Color.i(((F0.Color) this.onBackground.getValue()).a));
        builder.append(", onSurface=");
        builder.append((Object) F0.Color.i(getOnSurface()));
        builder.append(", onError=");
        builder.append((Object) F0.Color.i(((F0.Color) this.onError.getValue()).a));
        builder.append(", isLight=");
        builder.append(isLight());
        builder.append(')');
        return builder.toString();
    }
}
