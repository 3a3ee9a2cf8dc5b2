/*
 * Stores four untyped arguments plus changed and defaults masks so Compose can run one of five
 * composables again. Kind decides how the four Objects are cast and which function receives them.
 * Each branch forwards the Composer from the first invoke argument, changed with bit 0 forced on,
 * and defaults unchanged. Callers must pass objects of the types that the chosen kind casts to, or
 * invoke throws ClassCastException.
 */
package app.ui.screen;

import app.ui.common.CursorUtil;

import app.smile.KeyboardState;
import app.smile.SpacePanelHeightState;

import J.h0_2;

import app.core.P5_2;
import app.core.Y1_2;
import app.core.c4_2;
import app.core.e0_2;

import app.parcel.AppUiHelpers;

import app.videoview.VideoContext;
import app.videoview.VideoLaunchSource;
import app.videoview.ViewStateRegistry;

import app.file.UiComponentsKt;

import app.services.AppServices;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import post.state.AdvertisingState;

import app.ui6.RadioItem;

import androidx.compose.ui.Modifier;
import to.telnetor.android.data.db.entities.PostUnit;

public final class ScreenContentFunction implements Function2 {

    public final int kind;

    /**
     * The fields first through fourth have no fixed type, and kind sets their meaning. For kind 0
     * they are PostUnit, VideoContext, VideoLaunchSource and ViewStateRegistry.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    /**
     * Here the flags come from the caller. changed is OR-ed with 1 before updateChangedFlags, and
     * defaults is passed through as the final argument.
     */
    public final int changed;

    public final int defaults;

    public ScreenContentFunction(Object first, Object second, Object third, Object fourth, int changed, int defaults, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 gives post unit content, 1 the keyboard-aware layout, 2 advertising content and 3
        // Y1_2.b, and any other value gives the item dropdown.
        switch (this.kind) {
            case 0:
                ((Integer) obj2).getClass();
                AppServices.PostUnitContent((PostUnit) this.first, (VideoContext) this.second, (VideoLaunchSource) this.third, (ViewStateRegistry) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).getClass();
                AppUiHelpers.renderKeyboardAwareLayout((SpacePanelHeightState) this.first, (KeyboardState) this.second, (Function1) this.third, (Function1) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                ((Integer) obj2).getClass();
                CursorUtil.AdvertisingContent((AdvertisingState) this.first, (Function1) this.second, (Function1) this.third, (h0_2) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 3:
                ((Integer) obj2).getClass();
                Y1_2.b((e0_2) this.first, (c4_2) this.second, (P5_2) this.third, (androidx.compose.runtime.internal.ComposableLambda) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            // The default branch catches kind 4 and every other value, casting first to a Modifier
            // and third to a List.
            default:
                ((Integer) obj2).getClass();
                UiComponentsKt.ItemDropdown((Modifier) this.first, (RadioItem) this.second, (List) this.third, (Function1) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
