package textfield

import B.Q_2
import activity.ActivityHelpers
import app.ui.helpers.AppHelpers
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import compose.RememberHelpers
import app.core.B3_2
import java.util.concurrent.TimeUnit
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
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
     * Selects the branch in invoke. Kinds 1 and 4 each have their own branch, and every other value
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
        val empty: Any? = Composer.Empty
        return when (kind) {
            1 -> {
                // Configures and enqueues a unique work request for the authorized user.
                val builder = p1 as OneTimeWorkRequest.Builder
                val authorizedUserId = p2 as String
                builder.setBackoffCriteria(BackoffPolicy.LINEAR, 60L, TimeUnit.SECONDS)
                if (flag) {
                    builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                }
                // A null first leaves the builder without constraints. Otherwise the constraints
                // get an empty trigger set and -1L for both durations.
                val networkType = first as NetworkType?
                if (networkType != null) {
                    val contentUriTriggers = LinkedHashSet<Constraints.ContentUriTrigger>()
                    val triggers = contentUriTriggers.toSet()
                    builder.setConstraints(Constraints(networkType, false, false, false, false, -1L, -1L, triggers))
                }
                val request = builder.build()
                val workName = (second as String) + authorizedUserId
                val context: App = AppHelpers.app()
                val workManager = WorkManager.getInstance(context)
                workManager.enqueueUniqueWork(workName, third as ExistingWorkPolicy, request)
                // The result is always true once this point is reached. A value of the wrong type
                // in p1, p2, second or third throws at its cast before this point.
                true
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
