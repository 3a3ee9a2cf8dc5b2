package textfield

import B.Q_2
import F0.O_2
import G4.P_2
import activity.ActivityHelpers
import common.AppHelpers
import compose.RememberHelpers
import app.core.B3_2
import app.core.Q4_2
import app.core.T4_2
import app.core.i5_2
import app.core.o0_2
import app.core.z0_2
import java.util.concurrent.TimeUnit
import lambdas.ProvidedContentLambda
import locals.LocalValues
import m0.V_2
import androidx.compose.runtime.MutableState
import m0.r0_2
import menus.StreamMenuLambda
import navigation.NavControllerActionLambda
import privacy.PrivacySettingsActionLambda
import resources.ComposeResources
import root.RootViewModels
import state.ProgressState
import state.ScreenState
import to.telnetor.android.App
import to.telnetor.android.analytics.VideoStreamAnalytics
import to.telnetor.android.ui.profile.viewmodels.PrivacySettingsViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.android.ui.videostream.BooleanStateLambda
import to.telnetor.android.ui.videostream.VideoStreamComposableSingletons

/**
 * Two-argument lambda whose behaviour is chosen by [kind]; the captured values
 * [first], [second], [third] and [flag] are interpreted per kind.
 */
class ContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Kinds 0 to 4 each have their own branch, and every other value
     * falls through to the last one.
     */
    @JvmField
    val kind: Int

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val flag: Boolean

    @JvmField
    val third: Any?

    constructor(navController: b4.E_2, model: PrivacySettingsViewModel, flag: Boolean, state: MutableState) {
        // Fixes kind 5, which reaches the last branch of invoke. Third must hold a MutableState whose value
        // is a ScreenState.
        kind = 5
        first = navController
        second = model
        this.flag = flag
        third = state
    }

    constructor(first: Any?, second: Any?, third: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.flag = flag
    }

    /**
     * Holds the same fields as the constructor above, with flag moved first. Only the parameter
     * order differs.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.first = first
        this.second = second
        this.third = third
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Compared with the result of M() to tell that no value has been stored yet.
        val empty: V_2 = m0.m_2.a
        return when (kind) {
            0 -> {
                // Container of the decoration box.
                val composer = p1 as m0.n
                // When the two low bits of p2 equal 2 and B() returns true, S() runs instead of
                // ContainerBox.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as m0.s_2).B()) {
                    (composer as m0.s_2).S()
                } else {
                    // 196608 is 0x30000. It supplies bit 16, which the S() test in ContainerBox
                    // requires to be set.
                    TextFieldDefaults.ContainerBox(flag, first as H.j_2, second as TextFieldColors, third as O_2, composer, 196608)
                }
                Unit
            }
            1 -> {
                // Configures and enqueues a unique work request for the authorized user.
                val builder: P_2 = p1 as G4.A_2
                val authorizedUserId = p2 as String
                builder.e(G4.a_2.LINEAR, 60L, TimeUnit.SECONDS)
                if (flag) {
                    builder.g(G4.H_2.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                }
                // A null first leaves the builder without a G4.e_2 argument. Otherwise the
                // argument gets an empty trigger set and -1L for both durations.
                val networkType = first as G4.z_2?
                if (networkType != null) {
                    val contentUriTriggers = LinkedHashSet<Any?>()
                    val networkRequest = Q4.f_2(null)
                    val triggers = contentUriTriggers.toSet()
                    builder.f(G4.e_2(networkRequest, networkType, false, false, false, false, -1L, -1L, triggers))
                }
                val request = builder.b() as G4.B_2
                val workName = z0_2.j(second as String, authorizedUserId)
                val context: App = AppHelpers.app()
                val workManager: G4.O_2 = H4.s_2.E0(context)
                workManager.S(workName, third as G4.o, request)
                // The result is always true once this point is reached. A value of the wrong type
                // in p1, p2, second or third throws at its cast before this point.
                true
            }
            2 -> {
                val composer = p1 as m0.n
                val changed = (p2 as Number).toInt()
                // shouldCompose is false when the two low bits of changed equal 2. P also receives
                // bit 0.
                val shouldCompose = (changed and 3) != 2
                val impl = composer as m0.s_2
                if (impl.P(changed and 1, shouldCompose)) {
                    T4_2.a.a(flag, first as H.j_2, second as Q4_2, third as O_2, impl, 114822144)
                } else {
                    impl.S()
                }
                Unit
            }
            3 -> {
                val composer = p1 as m0.n
                val changed = (p2 as Number).toInt()
                val shouldCompose = (changed and 3) != 2
                val impl = composer as m0.s_2
                if (impl.P(changed and 1, shouldCompose)) {
                    val contentColorLocal: m0.C_2 = o0_2.a
                    // The f value of first is provided under o0_2.a for everything composed inside
                    // m0.b.a.
                    val provided: r0_2 = LocalValues.provide((first as i5_2).f, contentColorLocal)
                    m0.b.a(
                        provided,
                        u0.c_2.e(-596940007, ProvidedContentLambda(second as y.v_2, third as i0.l_2, flag), impl),
                        impl,
                        56
                    )
                } else {
                    impl.S()
                }
                Unit
            }
            4 -> {
                val composer = p1 as m0.n
                val changed = (p2 as Number).toInt()
                val page = third as VideoStreamAnalytics.Page
                val secondValue = second as String
                val firstValue = first as String
                // Uses the same low-bit test as kind 0. When it holds, neither button is composed.
                if ((changed and 3) == 2 && (composer as m0.s_2).B()) {
                    (composer as m0.s_2).S()
                } else {
                    val hostActivity: androidx.fragment.app.b = ActivityHelpers.currentActivity(composer)
                    val impl = composer as m0.s_2
                    impl.Y(-1224400529)
                    // Uses or instead of || so that all four checks run on every pass, even after
                    // one of them returns true.
                    val invalid = impl.f(firstValue) or impl.f(secondValue) or impl.d(page.ordinal) or impl.h(hostActivity)
                    var clickAction = impl.M()
                    // The click lambda is rebuilt when any of the four checks returns true or when
                    // nothing has been stored yet.
                    if (invalid || clickAction === empty) {
                        val lambda = Q_2(firstValue, secondValue, page, hostActivity, 18)
                        impl.j0(lambda)
                        clickAction = lambda
                    }
                    val onClick = clickAction as Function0<*>
                    impl.q(false)
                    B3_2.g(onClick, null, false, null, null, VideoStreamComposableSingletons.iconContent, impl, 1572864, 62)
                    // A set flag leaves only the first button. The menu button and its state are
                    // skipped.
                    if (!flag) {
                        val rootViewModel: RootViewModel = RootViewModels.rootViewModel(impl)
                        impl.Y(1849434622)
                        var rememberedState = impl.M()
                        // The MutableState holding false is created once and reused on later passes.
                        if (rememberedState === empty) {
                            rememberedState = m0.b.w(false)
                            impl.j0(rememberedState)
                        }
                        val menuState = rememberedState as MutableState
                        // This action captures only menuState, so it is stored once and never
                        // rebuilt.
                        var rememberedAction = RememberHelpers.nextRememberedValue(5004770, impl, false)
                        if (rememberedAction === empty) {
                            rememberedAction = BooleanStateLambda(menuState, 3)
                            impl.j0(rememberedAction)
                        }
                        val openMenu = rememberedAction as Function0<*>
                        impl.q(false)
                        val paddedModifier: y0.s_2 =
                            androidx.compose.foundation.layout.a_2.p(y0.p_2.a, 12f, 0.0f, 0.0f, 0.0f, 14)
                        val menuText = second as String
                        val menuPage = third as VideoStreamAnalytics.Page
                        B3_2.g(
                            openMenu, paddedModifier, false, null, null,
                            u0.c_2.e(
                                -1040052562,
                                StreamMenuLambda(menuState, firstValue, menuText, menuPage, rootViewModel, 7),
                                impl
                            ),
                            impl, 1572918, 60
                        )
                    }
                }
                Unit
            }
            else -> {
                val composer = p1 as m0.n
                val changed = (p2 as Number).toInt()
                val model = second as PrivacySettingsViewModel
                val navController = first as b4.E_2
                if ((changed and 3) == 2 && (composer as m0.s_2).B()) {
                    (composer as m0.s_2).S()
                } else {
                    // Actions stay enabled unless the screen is in progress.
                    val actionsEnabled = ((third as MutableState).value as ScreenState) !is ProgressState
                    val message = ComposeResources.stringResource(composer, 2131952732)
                    val impl = composer as m0.s_2
                    impl.Y(5004770)
                    // navController is checked only with h and model only with f, so each lambda
                    // is rebuilt only when its own check returns true.
                    val navChanged = impl.h(navController)
                    var navigationAction = impl.M()
                    if (navChanged || navigationAction === empty) {
                        navigationAction = NavControllerActionLambda(navController, 2)
                        impl.j0(navigationAction)
                    }
                    val navigationFunction = navigationAction as Function0<*>
                    impl.q(false)
                    impl.Y(5004770)
                    val modelChanged = impl.f(model)
                    var modelAction = impl.M()
                    if (modelChanged || modelAction === empty) {
                        modelAction = PrivacySettingsActionLambda(model, 0)
                        impl.j0(modelAction)
                    }
                    val modelFunction = modelAction as Function0<*>
                    impl.q(false)
                    v1.j_2.a(navigationFunction, modelFunction, message, actionsEnabled, flag, impl, 0, 0)
                }
                Unit
            }
        }
    }
}
