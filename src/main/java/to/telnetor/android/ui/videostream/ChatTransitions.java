/*
 * Holds eight shared u0.b values, built once when the class is initialised. Each is built from a
 * stream content lambda, a stream text lambda or a VideoStreamComposables member, together with
 * false and a fixed int. The class is abstract and declares only static fields, so these values
 * are read through the class and never through an instance. Initialising it requires the lambda
 * classes and VideoStreamComposables to be initialisable at that moment.
 */
package to.telnetor.android.ui.videostream;

public abstract class ChatTransitions {
    public static final u0.b counterTextTransition = new u0.b(
            StreamContentLambda.COUNTER_TEXT,
            false,
            -883249409
    );

    public static final u0.b streamIconTransition = new u0.b(
            StreamContentLambda.STREAM_ICON,
            false,
            -35612435
    );

    public static final u0.b streamIconOffTransition = new u0.b(
            StreamContentLambda.STREAM_ICON_OFF,
            false,
            -622392485
    );

    public static final u0.b spacerItemTransition = new u0.b(
            VideoStreamComposables.spacerItem,
            false,
            -669872481
    );

    public static final u0.b titleItemTransition = new u0.b(
            VideoStreamComposables.titleItem,
            false,
            -2116453347
    );

    public static final u0.b clickButtonTransition = new u0.b(
            StreamTextLambda.CLICK_BUTTON,
            false,
            539167768
    );

    public static final u0.b iconBannerTransition = new u0.b(
            StreamTextLambda.ICON_BANNER,
            false,
            2038774633
    );

    public static final u0.b pullContainerTransition = new u0.b(
            StreamContentLambda.PULL_CONTAINER,
            false,
            -780524969
    );
}
