/*
 * Wraps a single Modifier3 as a Compose content lambda and, on invoke, passes it to one of
 * fourteen composables chosen by kind, such as the video loader, a header, a chip row, the about
 * screen or a footer. Every branch takes the same route: it casts the first argument to Composer,
 * checks that the second is an Integer, computes flags with ComposableLambdas.updateChangedFlags
 * and calls its composable with the modifier, the composer and the flags, then returns Unit. Only
 * the composable called and the constant given to updateChangedFlags differ between branches.
 */
package app.videoview;

import app.core.ChipRowViews;
import app.executor2.SalesViews;
import app.network.call.LoadingViews;
import app.parcel.AppUiHelpers;
import app.post.cover.PostCoverViews;
import app.profile.compose.VideoStreamViews;
import app.report.ui.ReportComponents;
import app.resources.StringResources;
import app.ui.compose2.HeaderViews;
import app.ui.compose3.ComposeUtils;
import app.ui.modifier.Modifier3;
import app.ui.runtime.ComposableLambdas;
import androidx.compose.runtime.Composer;
import app.videostream.ui.AboutScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import uicommon.FooterViews;

public final class DeferredActionLambda implements Function2 {
    /**
     * The modifier handed on unchanged to whichever composable the kind selects.
     */
    public final Modifier3 target;
    // Selects which composable this lambda renders.
    public final int kind;

    /**
     * The kind is stored as given and never checked, so any value outside 0 to 12 later renders
     * the vertical spacer of the default branch.
     */
    public DeferredActionLambda(Modifier3 target, int unused, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        int flags;

        // Kinds 5 (ChipRow), 7 (Preview) and 10 (Loading) pass 7 to updateChangedFlags, and every
        // other kind passes 1.
        switch (this.kind) {
            case 0: {
                // The second argument's value is never read, but casting it and calling getClass
                // makes a null or non-Integer argument throw before any composable runs; each
                // branch below repeats this.
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                flags = ComposableLambdas.updateChangedFlags(1);
                ComposeUtils.ShowVideoLoader(target, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                flags = ComposableLambdas.updateChangedFlags(1);
                com.google.crypto.tink.shaded.protobuf.u0_2.g(target, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                flags = ComposableLambdas.updateChangedFlags(1);
                PostCoverViews.ProcessingHint(target, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                flags = ComposableLambdas.updateChangedFlags(1);
                HeaderViews.ShowHeader(target, composer, flags);
                return Unit.INSTANCE;
            }
            case 4: {
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                flags = ComposableLambdas.updateChangedFlags(1);
                SalesViews.SalesScreen(target, composer, flags);
                return Unit.INSTANCE;
            }
            case 5: {
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                flags = ComposableLambdas.updateChangedFlags(7);
                ChipRowViews.ChipRow(target, composer, flags);
                return Unit.INSTANCE;
            }
            case 6: {
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                flags = ComposableLambdas.updateChangedFlags(1);
                SalesViews.Separator(target, composer, flags);
                return Unit.INSTANCE;
            }
            case 7: {
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                flags = ComposableLambdas.updateChangedFlags(7);
                VideoStreamViews.Preview(target, composer, flags);
                return Unit.INSTANCE;
            }
            case 8: {
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                flags = ComposableLambdas.updateChangedFlags(1);
                StringResources.Label(target, composer, flags);
                return Unit.INSTANCE;
            }
            case 9: {
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                flags = ComposableLambdas.updateChangedFlags(1);
                AboutScreenKt.AboutScreen(target, composer, flags);
                return Unit.INSTANCE;
            }
            case 10: {
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                flags = ComposableLambdas.updateChangedFlags(7);
                LoadingViews.Loading(target, composer, flags);
                return Unit.INSTANCE;
            }
            case 11: {
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                flags = ComposableLambdas.updateChangedFlags(1);
                AppUiHelpers.renderLoadingIcon(target, composer, flags);
                return Unit.INSTANCE;
            }
            case 12: {
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                flags = ComposableLambdas.updateChangedFlags(1);
                FooterViews.showFooterText(target, composer, flags);
                return Unit.INSTANCE;
            }
            // Reached for kind 13 and for every value the cases above do not list, including
            // negative ones.
            default: {
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                flags = ComposableLambdas.updateChangedFlags(1);
                ReportComponents.VerticalSpacer(target, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
