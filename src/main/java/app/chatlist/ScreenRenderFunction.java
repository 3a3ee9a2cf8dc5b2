/*
 * Dispatches either one of many screen composables or a navigation step from a single Function2
 * chosen by kind, with the stored E_2 controller as the shared argument. For every kind except 1,
 * Compose calls invoke with a Composer and a changed-flags Integer, and the controller is
 * forwarded to a screen function. Kind 1 instead takes two Long values and navigates. The
 * one-argument constructor fixes kind to 1, so it only builds the navigation variant.
 */
package app.chatlist;

import app.ui.common.CursorUtil;

import app.worker.DBUtil;

import app.navigation.ChatKeys;
import app.navigation.RouteUtils;

import b4.E_2;

import com.google.crypto.tink.shaded.protobuf.u0_2;

import app.common.CommonUtils;

import app.ui.helpers.AppHelpers;

import app.resources.StringResources;

import app.services.AppServices;

import app.states.StateViews;

import app.videostream.ui.AboutScreenKt;

import app.database.ForeignKeyUtils;

import app.report.ui.PrivacyScreenKt;

import app.ui4.SupportComposeKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenRenderFunction implements Function2 {

    public final int kind;

    public final E_2 controller;

    public ScreenRenderFunction(E_2 controller) {
        this.kind = 1;
        this.controller = controller;
    }

    public ScreenRenderFunction(E_2 controller, int flags, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    /**
     * The argument types depend on kind: a Composer and an Integer for the composable cases, and
     * two Longs for kind 1. Passing the wrong pair fails with ClassCastException at the casts.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 and 2 through 16 each map to one screen function, and any kind not listed falls
        // through to SupportScreen.
        switch (this.kind) {
            case 0:
                // The Integer from Compose is only cast and null-checked. Every composable case
                // passes flags computed from the constant 1 rather than from the incoming value.
                int changed0 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                StateViews.StateRoute(this.controller, (Composer) obj, changed0);
                return Unit.INSTANCE;
            // Kind 1 is not a composable. Both arguments must be Long, and a null in either one
            // throws NullPointerException at getClass.
            case 1:
                ((Long) obj).getClass();
                ((Long) obj2).getClass();
                String str = ChatKeys.CHAT_FIELDS;
                // Builds the route from the base "Chat" with a user_id query parameter taken from
                // the second Long; the first Long is only null-checked. For example, a second
                // argument of 42 yields a "Chat" route carrying user_id 42, with the exact text
                // set by RouteUtils.appendQueryParam. The null and 6 go to E_2.u unchanged.
                E_2.u(this.controller, RouteUtils.appendQueryParam("Chat", "user_id", (Long) obj2), null, 6);
                return Unit.INSTANCE;
            case 2:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                CommonUtils.SearchScreen(this.controller, (Composer) obj, changed2);
                return Unit.INSTANCE;
            case 3:
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                CursorUtil.NavigationScreen(this.controller, (Composer) obj, changed3);
                return Unit.INSTANCE;
            case 4:
                int changed4 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                com.bumptech.glide.c_2.l(this.controller, (Composer) obj, changed4);
                return Unit.INSTANCE;
            case 5:
                int changed5 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                AppHelpers.NavigationBarContainer(this.controller, (Composer) obj, changed5);
                return Unit.INSTANCE;
            case 6:
                int changed6 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                AppHelpers.FeedDestination(this.controller, (Composer) obj, changed6);
                return Unit.INSTANCE;
            case 7:
                int changed7 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                StringResources.ResourcesScreen(this.controller, (Composer) obj, changed7);
                return Unit.INSTANCE;
            case 8:
                int changed8 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                CommonUtils.AppNavHost(this.controller, (Composer) obj, changed8);
                return Unit.INSTANCE;
            case 9:
                int changed9 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                com.bumptech.glide.d_2.b(this.controller, (Composer) obj, changed9);
                return Unit.INSTANCE;
            case 10:
                int changed10 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                AppServices.ServicesScreen(this.controller, (Composer) obj, changed10);
                return Unit.INSTANCE;
            case 11:
                int changed11 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                AppServices.ServicesDestination(this.controller, (Composer) obj, changed11);
                return Unit.INSTANCE;
            case 12:
                int changed12 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                AboutScreenKt.NavigationHost(this.controller, (Composer) obj, changed12);
                return Unit.INSTANCE;
            case 13:
                int changed13 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                DBUtil.DatabaseScreen(this.controller, (Composer) obj, changed13);
                return Unit.INSTANCE;
            case 14:
                int changed14 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                u0_2.j(this.controller, (Composer) obj, changed14);
                return Unit.INSTANCE;
            case 15:
                int changed15 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                ForeignKeyUtils.ForeignKeyScreen(this.controller, (Composer) obj, changed15);
                return Unit.INSTANCE;
            case 16:
                int changed16 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                PrivacyScreenKt.PrivacySettingsScreen(this.controller, (Composer) obj, changed16);
                return Unit.INSTANCE;
            // The default branch also catches kind 17 and any negative or larger value, so an
            // out-of-range kind renders SupportScreen instead of throwing.
            default:
                int changed17 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((Integer) obj2).getClass();
                SupportComposeKt.SupportScreen(this.controller, (Composer) obj, changed17);
                return Unit.INSTANCE;
        }
    }
}
