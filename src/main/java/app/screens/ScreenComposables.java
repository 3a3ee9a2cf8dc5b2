package app.screens;

/**
 * Shared wrappers for the screen and notification bodies, built once when the class loads.
 */
public abstract class ScreenComposables {
    public static final u0.b screenContent = new u0.b(ScreenContent.INSTANCE, false, 285337329);
    public static final u0.b notificationsContent = new u0.b(NotificationsLazyItemContent.INSTANCE, false, 1204177079);
}
