/*
 * Recompose callback where kind picks which composable is called again. Kind 0 calls VideosScreen,
 * 1 calls N.G_2.b, 2 calls O5.e_2.o, 3 calls PostUnitRow, 4 calls i0.y5_2.k and any other kind
 * calls IndexedRow. first, second and third are untyped slots whose types depend on kind, and
 * value and extra serve as flag bases or plain arguments. Kinds 1, 3, 4 and 5 come from dedicated
 * constructors, and kinds 0 and 2 only from the constructor that takes kind directly.
 */
package app.ui.paging;

import app.attachment.UploadFileState;
import app.dispatch2.QueryFactory;
import app.file.IoUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import to.telnetor.android.data.db.entities.PostUnit;
import to.telnetor.android.ui.video.VideosViewModelBase;

public final class VideoScreenContent implements Function2 {
    public final int kind;
    public final Object third;
    public final int value;
    public final int extra;
    public final Object first;
    public final Object second;

    /**
     * Builds kind 1. value is passed straight to N.G_2.b, and extra OR 1 becomes its changed
     * flags.
     */
    public VideoScreenContent(Object key, int value, N.S_2 second, androidx.compose.runtime.internal.ComposableLambda third, int extra) {
        this.kind = 1;
        this.first = key;
        this.value = value;
        this.second = second;
        this.third = third;
        this.extra = extra;
    }

    /**
     * This is the only constructor that yields kinds 0 and 2. In those branches, value OR 1
     * becomes the changed flags and extra is passed unchanged as the last argument.
     */
    public VideoScreenContent(Object first, la.g_2 second, la.g_2 third, int value, int extra, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Builds kind 5. value and extra go to IndexedRow as its second and third arguments.
     */
    public VideoScreenContent(androidx.compose.ui.Modifier modifier, int value, int extra, Integer second, J.h0_2 third, int flags) {
        this.kind = 5;
        this.first = modifier;
        this.value = value;
        this.extra = extra;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds kind 4. value and extra are passed to i0.y5_2.k as its second and fourth arguments.
     */
    public VideoScreenContent(androidx.compose.ui.Modifier modifier, int value, app.core.A5_2 second, int extra, i0.i5_2 third, int flags) {
        this.kind = 4;
        this.first = modifier;
        this.value = value;
        this.second = second;
        this.extra = extra;
        this.third = third;
    }

    /**
     * Builds kind 3. value is PostUnitRow's first argument, and extra is the base of its changed
     * flags.
     */
    public VideoScreenContent(int value, UploadFileState first, PostUnit second, Function1 third, int extra) {
        this.kind = 3;
        this.value = value;
        this.first = first;
        this.second = second;
        this.third = third;
        this.extra = extra;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch(this.kind) {
            case 0: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier)this.first;
                VideosViewModelBase viewModel = (VideosViewModelBase)this.second;
                xa.l_2 content = (xa.l_2)this.third;
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // For example, value 4 gives 4 | 1 = 5 before updateChangedFlags, so bit 0 is
                // always set.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.value | 1);
                VideosComposablesKt.VideosScreen(modifier, viewModel, content, composer, flags, this.extra);
                return Unit.INSTANCE;
            }
            case 1: {
                N.S_2 pinnedItems = (N.S_2)this.second;
                androidx.compose.runtime.internal.ComposableLambda content = (androidx.compose.runtime.internal.ComposableLambda)this.third;
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // Unlike kinds 0 and 2, this kind takes its flag base from extra, not value.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.extra | 1);
                N.G_2.b(this.first, this.value, pinnedItems, content, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                String text = (String)this.first;
                Function0 action = (Function0)this.second;
                Function2 content = (Function2)this.third;
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // value supplies the flags and extra the last argument, the same split as kind 0.
                O5.e_2.o(text, action, content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.value | 1), this.extra);
                return Unit.INSTANCE;
            }
            case 3: {
                UploadFileState fileState = (UploadFileState)this.first;
                PostUnit postUnit = (PostUnit)this.second;
                Function1 callback = (Function1)this.third;
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).intValue();
                // The flag base is extra, while value is passed as the row's first argument.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.extra | 1);
                QueryFactory.PostUnitRow(this.value, fileState, postUnit, callback, composer, flags);
                return Unit.INSTANCE;
            }
            case 4: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier)this.first;
                app.core.A5_2 item = (app.core.A5_2)this.second;
                i0.i5_2 colors = (i0.i5_2)this.third;
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // Kind 4 uses a fixed flag constant instead of value or extra.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(0xC07);
                i0.y5_2.k(modifier, this.value, item, this.extra, colors, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier)this.first;
                Integer count = (Integer)this.second;
                J.h0_2 padding = (J.h0_2)this.third;
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // Kind 5 also uses a fixed flag constant, leaving value and extra free as plain
                // arguments.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
                IoUtils.IndexedRow(modifier, this.value, this.extra, count, padding, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
