/*
 * Captures every argument of one postActions call and replays the call when invoked with a
 * composer. The arguments are ten callbacks plus the post, nav controller, screen name, video
 * launch source and a defaults mask.
 */
package app.post2;

import app.videoview.VideoLaunchSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostActionsContent implements Function2 {
    public final Function1 onEvent;
    public final Function1 onSelect;
    public final Function1 onOpen;
    public final Function1 onToggle;
    public final Function1 onChange;
    public final Function1 onSubmit;
    public final Function0 onClick;
    public final Function0 onClose;
    public final Function1 onResult;
    public final Function1 onUpdate;
    public final FeedPostViewState post;
    public final b4.E_2 navController;
    public final String screenName;
    public final VideoLaunchSource videoLaunchSource;
    public final int defaults;

    /**
     * Argument order must match the field order exactly; many parameters share the type Function1,
     * so a swap would still compile but wire callbacks to the wrong slots.
     */
    public PostActionsContent(Function1 onEvent, Function1 onSelect, Function1 onOpen, Function1 onToggle, Function1 onChange, Function1 onSubmit, Function0 onClick, Function0 onClose, Function1 onResult, Function1 onUpdate, FeedPostViewState post, b4.E_2 navController, String screenName, VideoLaunchSource videoLaunchSource, int flags, int defaults) {
        this.onEvent = onEvent;
        this.onSelect = onSelect;
        this.onOpen = onOpen;
        this.onToggle = onToggle;
        this.onChange = onChange;
        this.onSubmit = onSubmit;
        this.onClick = onClick;
        this.onClose = onClose;
        this.onResult = onResult;
        this.onUpdate = onUpdate;
        this.post = post;
        this.navController = navController;
        this.screenName = screenName;
        this.videoLaunchSource = videoLaunchSource;
        // defaults is forwarded unchanged as the last postActions argument, after the changed
        // value.
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // A first argument that is not an m0.n throws ClassCastException.
        m0.n composer = (m0.n) composerValue;
        // The changed value is fixed at m0.b.D(1); the second invoke argument is ignored.
        int changed = m0.b.D(1);
        PostContentKt.postActions(this.onEvent, this.onSelect, this.onOpen, this.onToggle, this.onChange, this.onSubmit, this.onClick, this.onClose, this.onResult, this.onUpdate, this.post, this.navController, this.screenName, this.videoLaunchSource, composer, changed, this.defaults);
        return Unit.INSTANCE;
    }
}
