/*
 * Holds a shared default ListLayoutInfo built once at class load, plus a helper that returns a
 * remembered FeedPagerState. The helper keeps a LazyFactory in the composer and hands it to
 * RememberSaveable.d, with FeedPagerState.x as the saver and an empty inputs array.
 */
package lazylayout;

import app.callbacks3.FetchPostsLambda;

import app.ui4.PageKeyFactory;
import app.ui4.SwitchKt;

import kotlin.collections.J_2;
import kotlin.jvm.functions.Function0;

import runtime.ComposerConstants;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import saveable.RememberSaveable;

import saver.StateSaver;

import scopes.CoroutineLauncher;

public abstract class LazyDefaults {
    public static final ListLayoutInfo config;

    static {
        // The default uses null first, zeros and false in its plain numeric and boolean slots, an
        // EmptyMeasureResult of kind 0, and a Vertical FetchPostsLambda.
        ListLayoutInfo defaultConfig = new ListLayoutInfo(
                null,
                0,
                false,
                0.0f,
                new EmptyMeasureResult(0),
                0.0f,
                false,
                CoroutineLauncher.a(kotlin.coroutines.g_2.a),
                SwitchKt.b(),
                PageKeyFactory.b(0, 0, 0, 0, 15),
                J_2.a,
                0,
                0,
                0,
                false,
                FetchPostsLambda.Vertical,
                0,
                0);
        config = defaultConfig;
    }

    public static FeedPagerState rememberLazyState(int appCount, int defaults, Composer composer) {
        // When bit 0 of defaults is set, the passed appCount is replaced by 0; for example, 5 with
        // defaults 1 gives 0.
        if ((defaults & 1) != 0) {
            appCount = 0;
        }
        Object[] objArr = new Object[0];
        StateSaver saver = FeedPagerState.x;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The non-short-circuit | makes both d calls run every time.
        boolean lazyStateChanged = composerImpl.d(appCount) | composerImpl.d(0);
        Object lazyStateObj = composerImpl.M();
        // A new LazyFactory of kind 0 for appCount is made and handed to j0 only when that check
        // is true or M returns the ComposerConstants.a marker.
        if (lazyStateChanged || lazyStateObj == ComposerConstants.a) {
            Function0 lazyStateFactory = new LazyFactory(appCount, 0);
            composerImpl.j0(lazyStateFactory);
            lazyStateObj = lazyStateFactory;
        }
        Function0 init = (Function0) lazyStateObj;
        FeedPagerState state = (FeedPagerState) RememberSaveable.d(objArr, saver, init, composerImpl, 0);
        return state;
    }
}
