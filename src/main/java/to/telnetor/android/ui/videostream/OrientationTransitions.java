/*
 * Holds two shared u0.b values, built once at class initialisation, each from a
 * VideoStreamComposables member with false and a fixed int.
 */
package to.telnetor.android.ui.videostream;

public abstract class OrientationTransitions {
    public static final u0.b loadingItemTransition = new u0.b(
            VideoStreamComposables.loadingItem,
            false,
            467883063);

    public static final u0.b buttonIconTransition = new u0.b(
            VideoStreamComposables.buttonIcon,
            false,
            371655327);
}
