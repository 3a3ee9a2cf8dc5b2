/*
 * Captures every argument of PostMediaRenderer.renderPostMedia and replays the call with a
 * Composer when invoked. These are a PostUnit with its video context, launch source, view-state
 * registry and options, three callbacks, a NavHostController and a String. The Integer argument is
 * only cast; the stored flags become the changed value, and mode goes through as the last
 * argument.
 */
package app.ui6;

import app.file.PostMediaRenderer;

import app.units.UnitOptions;

import app.videoview.VideoContext;
import app.videoview.VideoLaunchSource;
import app.videoview.ViewStateRegistry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import to.telnetor.android.data.db.entities.PostUnit;

public final class PostUnitComposable implements Function2 {
    public final PostUnit unit;
    public final VideoContext serverScoped;
    public final VideoLaunchSource launchSource;
    public final ViewStateRegistry viewStateRegistry;
    public final UnitOptions options;
    public final Function0 onClose;
    public final Function1 onDismiss;
    public final Function1 session;
    public final androidx.navigation.NavHostController navController;
    public final String dispatcher;
    public final int flags;
    public final int mode;

    /**
     * Arguments reach renderPostMedia in constructor order, with the Function0 before the two
     * Function1s. The first Function1 is stored as onDismiss and the second as session, so
     * reordering them changes which callback the renderer gets.
     */
    public PostUnitComposable(PostUnit postUnit, VideoContext serverScoped, VideoLaunchSource videoLaunchSource, ViewStateRegistry viewStateRegistry, UnitOptions unitOptions, Function0 function0, Function1 function1, Function1 function12, androidx.navigation.NavHostController navController, String str, int i, int i2) {
        this.unit = postUnit;
        this.serverScoped = serverScoped;
        this.launchSource = videoLaunchSource;
        this.viewStateRegistry = viewStateRegistry;
        this.options = unitOptions;
        this.onClose = function0;
        this.onDismiss = function1;
        this.session = function12;
        this.navController = navController;
        this.dispatcher = str;
        this.flags = i;
        this.mode = i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Bit 0 is set on flags before updateChangedFlags, so 8 becomes 9; mode is not changed.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        PostMediaRenderer.renderPostMedia(this.unit, this.serverScoped, this.launchSource, this.viewStateRegistry, this.options, this.onClose, this.onDismiss, this.session, this.navController, this.dispatcher, composer, changed, this.mode);
        return Unit.INSTANCE;
    }
}
