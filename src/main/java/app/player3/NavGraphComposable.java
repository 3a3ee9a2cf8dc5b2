/*
 * Supplies the content of two navigation destinations through h, which receives an
 * AnimatedContentScope, a NavBackStackEntry, a ComposerImpl and a Number. Each branch first passes
 * these to AppHelpers.validateNumberArgs. It then keeps an action for the captured
 * NavHostController in the composer across recompositions and hands it to a screen. classId 0
 * shows PostEditorComposables.AudioQueueScreen, and any other value shows
 * app.ui.helpers.AppHelpers.LoginVariantScreen.
 */
package app.player3;

import androidx.compose.animation.AnimatedContentScope;

import app.download.AppHelpers;

import androidx.navigation.NavHostController;
import androidx.navigation.NavBackStackEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.ComposerImpl;

import app.ui.post_editor.PostEditorComposables;

public final class NavGraphComposable implements xa.m_2 {
    public final int classId;
    public final NavHostController $navController;

    public NavGraphComposable(NavHostController navController, int classId) {
        this.classId = classId;
        this.$navController = navController;
    }

    @Override
    public final Object h(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.classId) {
            case 0: {
                AnimatedContentScope animatedContentScope = (AnimatedContentScope) obj;
                NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
                ComposerImpl composerImpl = (ComposerImpl) obj3;
                // The labels "$this$composable" and "it" travel next to the scope and back stack
                // entry they name.
                AppHelpers.validateNumberArgs((Number) obj4, animatedContentScope, "$this$composable", navBackStackEntry, "it");
                composerImpl.Y(5004770);
                NavHostController navController = this.$navController;
                boolean changed = composerImpl.h(navController);
                Object remembered = composerImpl.M();
                // A new action is built and stored through j0 only when h reports true for the
                // controller or M returns m0.m_2.a. Otherwise the object from M is reused, so the
                // screen keeps the same callback instance between recompositions.
                if (changed || remembered == m0.m_2.a) {
                    remembered = new NavigationAction(navController, 1);
                    composerImpl.j0(remembered);
                }
                // Y(5004770) and q(false) bracket the remember step, with the same key in both
                // branches.
                composerImpl.q(false);
                PostEditorComposables.AudioQueueScreen((Function0) remembered, composerImpl, 0);
                return Unit.INSTANCE;
            }
            default: {
                AnimatedContentScope animatedContentScope2 = (AnimatedContentScope) obj;
                NavBackStackEntry navBackStackEntry2 = (NavBackStackEntry) obj2;
                ComposerImpl composerImpl2 = (ComposerImpl) obj3;
                AppHelpers.validateNumberArgs((Number) obj4, animatedContentScope2, "$this$composable", navBackStackEntry2, "it");
                composerImpl2.Y(5004770);
                NavHostController navController2 = this.$navController;
                boolean changed2 = composerImpl2.h(navController2);
                Object remembered2 = composerImpl2.M();
                if (changed2 || remembered2 == m0.m_2.a) {
                    // This is app.chatlist.NavigationAction, not the same-package class used
                    // above, and it is built with 10 rather than 1.
                    remembered2 = new app.chatlist.NavigationAction(navController2, 10);
                    composerImpl2.j0(remembered2);
                }
                composerImpl2.q(false);
                app.ui.helpers.AppHelpers.LoginVariantScreen((Function0) remembered2, composerImpl2, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
