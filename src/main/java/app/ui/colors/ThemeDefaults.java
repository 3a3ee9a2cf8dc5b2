package app.ui.colors;

public abstract class ThemeDefaults {
    /**
     * Built once at class load around the shared ColorsPreview instance.
     */
    public static final u0.b defaultToken = new u0.b(ColorsPreview.INSTANCE, false, -473761221);
}
