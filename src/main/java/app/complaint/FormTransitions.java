package app.complaint;

// Composable lambda singletons used by the complaint form.
public abstract class FormTransitions {
    /**
     * Both are created once at class load and shared by every use.
     */
    public static final u0.b shownState = new u0.b(ComplaintTitleContent.INSTANCE, false, 914683642);
    public static final u0.b hiddenState = new u0.b(AnimatedTextContent.INSTANCE, false, 905285541);
}
