/*
 * Defines an abstract contract for a search input widget, plus a companion object of static
 * helpers: view fade animators, a lenient %s formatter, a typed Bundle builder, quiet closing,
 * tagged logging, and small map, rectangle and exception utilities. The companion also holds
 * Compose screens for login variants, search history, post pinning, an empty feed, errors and a
 * web widget. These screens read state from view models and send clicks back to those models, to
 * navigation or to an events handler. startOAuthLogin chooses how an OAuth login opens from the
 * SDK level and auth type, then either starts CustomTabsActivity for a result or posts an action
 * to the login view model. Apart from the public debugEnabled flag, the helpers share no state.
 */
package app.common

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.verify.domain.DomainVerificationManager
import android.content.pm.verify.domain.DomainVerificationUserState
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.KeyEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.datasource.DataSource
import app.controls.touch.ViewGroupAlpha
import app.theme.AppShapes
import app.theme.AppTheme
import java.io.IOException
import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.jvm.functions.Function0
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.ui.components.ErrorView
import to.telnetor.android.ui.components.FullScreenCircularProgress
import to.telnetor.android.ui.components.TextButton
import to.telnetor.android.ui.components.UrlAvatarImage
import to.telnetor.android.ui.login.models.AuthType
import to.telnetor.android.ui.login.screens.CustomTabsActivity
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel
import to.telnetor.android.ui.post.viewmodels.PostPinViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.android.ui.search.SearchViewModel

/**
 * Subclasses supply the widget behaviour through the abstract members; the open members give
 * fallback answers, so a subclass only overrides those it needs.
 */
abstract class CommonUtils {

    abstract fun clearText()

    abstract fun setSearchEnabled(enabled: Boolean)

    abstract fun setTitle(title: String)

    abstract fun hideKeyboard()

    abstract fun setQuery(query: String)

    abstract fun isVoiceEnabled(): Boolean

    abstract fun isClearable(): Boolean

    abstract fun clearFocus()

    abstract fun onKeyDown(keyCode: Int, keyEvent: KeyEvent): Boolean

    abstract fun setSubmitEnabled(enabled: Boolean)

    abstract fun setHint(hint: CharSequence)

    abstract fun setInputType(type: Int)

    abstract fun isInputEmpty(): Boolean

    abstract fun setExpanded(expanded: Boolean)

    abstract fun getInputType(): Int

    abstract fun getContext(): Context

    abstract fun setNavigationIcon(iconResId: Int)

    abstract fun setLoading(append: Boolean)

    abstract fun setVisible(visible: Boolean)

    abstract fun setFocusable(focusable: Boolean)

    /**
     * When a subclass does not override them, these defaults report search as inactive,
     * suggestions off and submit disabled, do nothing on a clear click, and leave key-up events
     * unconsumed (false), so they pass on to other handlers.
     */
    open fun isSearchActive(): Boolean = false

    open fun isSuggestionsEnabled(): Boolean = false

    open fun onClearClick() {}

    open fun onKeyUp(event: KeyEvent): Boolean = false

    open fun isSubmitEnabled(): Boolean = false

    companion object {
        /**
         * The duration is in milliseconds and is shared by all three animator factories below, so
         * changing it retimes every fade they create.
         */
        private const val ANIMATION_DURATION: Long = 300

        /**
         * Returns an ObjectAnimator that has not been started; the caller must call start(). The
         * view's alpha goes from 0 to 1 over 300 ms.
         */
        fun createFadeInAnimator(view: View): ObjectAnimator {
            return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply {
                duration = ANIMATION_DURATION
            }
        }

        /**
         * This is the reverse of createFadeInAnimator: alpha goes from 1 to 0 over the same 300
         * ms. It is also returned unstarted.
         */
        fun createFadeOutAnimator(view: View): ObjectAnimator {
            return ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
                duration = ANIMATION_DURATION
            }
        }

        /**
         * Animates the ViewGroupAlpha.ALPHA property rather than View.ALPHA, which is why this
         * factory takes a ViewGroupAlpha. It fades in only, from 0 to 1.
         */
        fun createAlphaAnimator(view: ViewGroupAlpha): ObjectAnimator {
            return ObjectAnimator.ofFloat(view, ViewGroupAlpha.ALPHA, 0f, 1f).apply {
                duration = ANIMATION_DURATION
            }
        }

        fun createArgumentError(index: Int): Nothing {
            // Indexes 1 and 2 share one parameter name, and any index other than 1 to 3 (0 and
            // negatives included) falls to the last branch of both choices.
            val parameter = if (index == 1 || index == 2) {
                "companionObject"
            } else if (index == 3) {
                "memberDescriptor"
            } else {
                "propertyDescriptor"
            }
            val method = when (index) {
                1 -> "isClassCompanionObjectWithBackingFieldsInOuter"
                2 -> "isMappedIntrinsicCompanionObject"
                3 -> "hasJvmFieldAnnotation"
                else -> "isPropertyWithBackingFieldInOuterClass"
            }
            throw IllegalArgumentException(
                String.format(
                    "Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    parameter,
                    "kotlin/reflect/jvm/internal/impl/load/java/DescriptorsJvmAbiUtil",
                    method
                )
            )
        }

        /**
         * Replaces each %s in the template with the next argument, in order, and never throws on a
         * bad argument. For example, ("a %s b %s", 1) gives "a 1 b %s", and ("x=%s", 1, 2, 3)
         * gives "x=1 [2, 3]". No other format specifier is read, so "%d" passes through unchanged.
         */
        fun formatTemplate(template: String, vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (i in values.indices) {
                val arg = values[i]
                // A null argument becomes the text "null". An argument whose toString throws is
                // logged as a warning and replaced by text such as "<java.lang.Object@1a2b threw
                // java.lang.RuntimeException>", built from the class name and identity hash so
                // that toString is not called again.
                values[i] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val objectToString = arg.javaClass.name + '@' +
                                Integer.toHexString(System.identityHashCode(arg))
                        val logger = Logger.getLogger("com.google.common.base.Strings")
                        logger.log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        "<$objectToString threw ${e.javaClass.name}>"
                    }
                }
            }

            // The capacity is only a presize guess of 16 characters per argument; longer values
            // simply grow the builder.
            val builder = StringBuilder(template.length + 16 * values.size)
            var templateStart = 0
            var i = 0
            // The loop stops early when no "%s" is left, leaving i at the first unused argument
            // for the bracket step below.
            while (i < values.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i])
                // The scan skips the two characters of the placeholder so that text inside an
                // inserted value is never searched. Only the template is scanned.
                templateStart = placeholderStart + 2
                i++
            }
            // Copies whatever follows the last used placeholder, which includes any unmatched "%s"
            // left in the template.
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < values.size) {
                builder.append(" [")
                builder.append(values[i++])
                while (i < values.size) {
                    builder.append(", ")
                    builder.append(values[i++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        /**
         * This is a mutable flag in the companion object, shared process-wide and starting as
         * false.
         */
        var debugEnabled: Boolean = false

        /**
         * Builds a Bundle by choosing a typed put for each value from its runtime type. The order
         * of branches matters: Bundle is checked before Parcelable, so nested bundles go through
         * putBundle, and CharSequence is checked before Parcelable and Serializable, so a String
         * is stored with putCharSequence. If a key repeats, the later pair overwrites the earlier
         * one.
         */
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            val bundle = Bundle(pairs.size)
            for ((key, value) in pairs) {
                when (value) {
                    // A null value still creates the key, stored as a null String, so containsKey
                    // reports true for it.
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // The element type is read from the array's runtime class, not from its
                        // contents. arrayOf("a") is a String array and goes to putStringArray, but
                        // an Array<Any> holding only strings has component type Object, matches no
                        // branch and throws.
                        val componentType = value.javaClass.componentType!!
                        @Suppress("UNCHECKED_CAST")
                        when {
                            Parcelable::class.java.isAssignableFrom(componentType) ->
                                bundle.putParcelableArray(key, value as Array<Parcelable>)
                            // String is tested before CharSequence, so String arrays are stored as
                            // string arrays. Other CharSequence arrays use the CharSequence put.
                            String::class.java.isAssignableFrom(componentType) ->
                                bundle.putStringArray(key, value as Array<String>)
                            CharSequence::class.java.isAssignableFrom(componentType) ->
                                bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                            // An array whose elements are Serializable is stored whole, as a
                            // single Serializable value, not as a typed array.
                            Serializable::class.java.isAssignableFrom(componentType) ->
                                bundle.putSerializable(key, value as Serializable)
                            else -> throw IllegalArgumentException(
                                "Illegal value array type ${componentType.canonicalName} for key \"$key\""
                            )
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    is SizeF -> bundle.putSizeF(key, value)
                    else -> throw IllegalArgumentException(
                        "Illegal value type ${value.javaClass.canonicalName} for key \"$key\""
                    )
                }
            }
            return bundle
        }

        /**
         * A null source does nothing. Only IOException from close is swallowed; any other
         * exception still reaches the caller.
         */
        fun closeQuietly(dataSource: DataSource?) {
            if (dataSource != null) {
                try {
                    dataSource.close()
                } catch (e: IOException) {
                    // closing errors are ignored
                }
            }
        }

        /**
         * Every tag gets the "TRuntime." prefix, so the "net" tag logs as "TRuntime.net". Nothing
         * is written unless that full tag is loggable at ERROR level.
         */
        fun logError(tag: String, msg: String, t: Exception?) {
            val tagFull = "TRuntime.$tag"
            if (Log.isLoggable(tagFull, Log.ERROR)) {
                Log.e(tagFull, msg, t)
            }
        }

        /**
         * The message is formatted with String.format only after the level check passes, so a
         * disabled DEBUG tag does no formatting work. The format string should contain a single
         * specifier for the one argument.
         */
        fun logDebug(tag: String, format: String, arg: Any?) {
            val tagFull = "TRuntime.$tag"
            if (Log.isLoggable(tagFull, Log.DEBUG)) {
                Log.d(tagFull, String.format(format, arg))
            }
        }

        fun logLine(line: Function0<Any?>) {
        }

        /**
         * Swaps keys and values. When several keys share a value, the last entry wins: {a=1, b=1}
         * gives {1=b}. The result keeps each value in the position where it first appeared, as
         * associate builds a LinkedHashMap.
         */
        fun invertMap(map: LinkedHashMap<*, *>): Map<Any?, Any?> {
            return map.entries.associate { (key, value) -> value to key }
        }

        /**
         * The text is the same as printStackTrace writes to stderr, including "Caused by" and
         * suppressed sections, captured in a string.
         */
        fun stackTraceToString(throwable: Throwable): String {
            val sw = StringWriter()
            throwable.printStackTrace(PrintWriter(sw))
            return sw.toString()
        }

        // checks whether the point lies inside the rectangle, edges included
        fun rectContains(rect: Rect, x: Float, y: Float): Boolean {
            // For Rect(0, 0, 10, 10), the point (10, 5) counts as inside and (10.1, 5) does not.
            return x <= rect.right && rect.left <= x && y <= rect.bottom && rect.top <= y
        }

        /**
         * Bundle.getBundle returns null both when the key is absent and when the stored value is
         * not a Bundle. Either case becomes an IllegalArgumentException, so callers always get a
         * non-null Bundle.
         */
        fun getSavedStateBundle(bundle: Bundle, key: String): Bundle {
            return bundle.getBundle(key) ?: throw IllegalArgumentException(
                "No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
            )
        }

        @Composable
        fun LoginVariantsHeader() {
            Ej.AppLocals.LocalScreenState.current
            // The illustration spans the full width, and the two texts below it are separated by
            // 20 dp and then 10 dp spacers.
            Box(androidx.compose.foundation.layout.d_2.r(Modifier.fillMaxWidth())) {
                app.report.ui.LoginIllustrations.Illustration(Modifier.fillMaxWidth())
            }
            Spacer(Modifier.height(20.dp))
            Text(
                stringResource(2131952121),
                color = AppTheme.textColors.primary,
                style = AppTheme.typography.headline
            )
            Spacer(Modifier.height(10.dp))
            Text(
                stringResource(2131952109),
                color = AppTheme.textColors.secondary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title
            )
        }

        /**
         * Top-level login variant screen. It draws the variant list, a progress overlay and event
         * handling, all driven by the view model's state and event flows.
         */
        @Composable
        fun LoginVariantScreen(navController: androidx.navigation.NavHostController) {
            // Both view models are scoped to the hosting activity, not the navigation entry, so
            // other screens in the same activity get the same instances. The cast needs
            // LocalContext to be a ComponentActivity; any other context throws ClassCastException.
            val rootModel: RootViewModel =
                viewModel(viewModelStoreOwner = LocalContext.current as ComponentActivity)
            val model: LoginVariantViewModel =
                viewModel(viewModelStoreOwner = LocalContext.current as ComponentActivity)
            Y5.h_2.n(model.lifecycleHandler)
            val state by model.state.collectAsState()
            val event by model.event.collectAsState()
            // The list is only composed when there is at least one variant, so an empty variant
            // list leaves the slot blank.
            val isEmpty = state.variants.isEmpty()
            B4.b.l(state.status, null, null, "") {
                if (!isEmpty) {
                    LoginVariantList(state.variants, model, navController)
                }
            }
            LoginVariantEffects(model, navController)
            // The overlay is composed only while progress equals InProgress; any other value
            // removes it.
            if (state.progress == Xg.ActionState.InProgress) {
                uicommon.ProgressOverlays.Overlay()
            }
            val snackbarState = app.country.Snackbars.rememberSnackbarState()
            // The effect restarts whenever event changes to a value that is not equal to the
            // previous one. Emitting an equal event twice in a row does not run the handler again.
            LaunchedEffect(event) {
                app.country.LoginEvents.handle(event, navController, rootModel, snackbarState, model)
            }
            // The Unit key makes this run once per visit to the screen. onScreenDisposed is called
            // when the screen leaves composition.
            DisposableEffect(Unit) {
                onDispose { model.onScreenDisposed() }
            }
            vb.b.b()
        }

        @Composable
        fun LoginVariantEffects(model: LoginVariantViewModel, navController: androidx.navigation.NavHostController) {
        }

        @Composable
        fun LoginVariantList(
            variants: List<app.login.LoginVariant>,
            model: LoginVariantViewModel,
            navController: androidx.navigation.NavHostController
        ) {
            val activity = w8.b.I()
            // Clicking a variant sends the navigation controller, the activity, the model and the
            // clicked variant to LoginVariantClicks.handle.
            LoginVariantsContent(
                variants = variants,
                onVariantClick = { variant ->
                    app.ui.dispatch.LoginVariantClicks.handle(navController, activity, model, variant)
                },
                onClose = {}
            )
        }

        @Composable
        fun LoginVariantsContent(
            variants: List<app.login.LoginVariant>,
            onVariantClick: (app.login.LoginVariant) -> Unit,
            onClose: () -> Unit
        ) {
            // The content is centred both ways in the full screen. Below the row built from B4.b.a
            // come the header and then the scrollable variant buttons, 16 dp apart.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                B4.b.a(stringResource(2131951652), onClose, Modifier.padding(bottom = 24.dp))
                LoginVariantsHeader()
                Spacer(Modifier.height(16.dp))
                ItemList(variants, onVariantClick)
            }
        }

        @Composable
        fun SearchHistoryHeader(eventsHandler: Kf.EventsHandler) {
            // The caption and the clear link share one full-width box, aligned to opposite ends,
            // so they sit on a single line.
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            ) {
                Text(
                    stringResource(2131952792),
                    Modifier.align(Alignment.CenterStart),
                    style = AppTheme.typography.caption
                )
                // Tapping the link sends SearchEvent.ClearHistory through the events handler; this
                // composable does not clear anything itself.
                app.ui6.AppButtons.Link(
                    stringResource(2131952790),
                    Modifier.align(Alignment.CenterEnd),
                    onClick = { eventsHandler.onEvent(Gj.SearchEvent.ClearHistory) },
                    style = AppTheme.typography.caption
                )
            }
        }

        /**
         * The opt-in is needed because TopAppBar is marked experimental in Material3.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun TitledTopBar(title: String, eventsHandler: Kf.EventsHandler, navController: androidx.navigation.NavHostController) {
            TopAppBar(
                title = { Dh.TopBarTitles.Title(title, eventsHandler) },
                modifier = Modifier.fillMaxWidth(),
                navigationIcon = { Fi.NavigationButtons.Back(navController) }
            )
        }

        /**
         * The login page opens one of three ways: the CustomTabsActivity is started for a result,
         * the model gets OpenWebView, or, when app links are not verified, the model gets
         * AppLinksNotVerified and nothing opens.
         */
        fun startOAuthLogin(
            activity: Activity,
            model: LoginVariantViewModel,
            oAuth: app.auth.OAuth
        ) {
            val authType = oAuth.authType
            val sdkInt = Build.VERSION.SDK_INT
            // On API 33 and above, the two types listed first use custom tabs only when apiConfig
            // is PROD, and a web view otherwise. MAIL always uses a web view. The last pair always
            // uses custom tabs. Any other type gives null.
            val viewType = if (sdkInt >= 33) {
                when (authType) {
                    AuthType.TWITCH,
                    AuthType.OK,
                        ->
                        if (c.a_2.Z().apiConfig == Lf.ApiConfig.PROD) {
                            app.login.LoginViewType.CUSTOM_TABS
                        } else {
                            app.login.LoginViewType.WEB_VIEW
                        }

                    AuthType.MAIL -> app.login.LoginViewType.WEB_VIEW
                    AuthType.GOOGLE,
                    AuthType.YOUTUBE,
                        -> app.login.LoginViewType.CUSTOM_TABS

                    else -> null
                }
            } else {
                // Below API 33, every listed type except the last pair uses a web view. For
                // example, a first-pair type on API 32 gets WEB_VIEW whatever the apiConfig is.
                when (authType) {
                    AuthType.TWITCH,
                    AuthType.OK,
                    AuthType.MAIL,
                        -> app.login.LoginViewType.WEB_VIEW

                    AuthType.GOOGLE,
                    AuthType.YOUTUBE,
                        -> app.login.LoginViewType.CUSTOM_TABS

                    else -> null
                }
            }

            // Only CUSTOM_TABS takes this path. Both WEB_VIEW and a null choice (an unlisted auth
            // type) fall through to OpenWebView at the end.
            if (viewType == app.login.LoginViewType.CUSTOM_TABS) {
                // The domain verification check exists only on API 31 and above. On API 30 and
                // below, custom tabs open with no app link check.
                if (sdkInt >= 31) {
                    val userState = activity.getSystemService(DomainVerificationManager::class.java)
                        .getDomainVerificationUserState(activity.packageName)

                    // custom tabs need at least one verified or user-selected app link host
                    val hasAppLink = userState != null && userState.hostToStateMap.values.any { state ->
                        state == DomainVerificationUserState.DOMAIN_STATE_VERIFIED ||
                                state == DomainVerificationUserState.DOMAIN_STATE_SELECTED
                    }
                    // For example, hosts reported as {a: VERIFIED, b: NONE} pass the check, but
                    // when every host is NONE, or the user state is null, the model is told
                    // AppLinksNotVerified and the method returns without opening anything.
                    if (!hasAppLink) {
                        model.onAction(app.login.LoginAction.AppLinksNotVerified)
                        return
                    }
                }

                val uri = com.google.crypto.tink.shaded.protobuf.u0_2.v(oAuth)
                // The explicit intent targets CustomTabsActivity, and its data is the value
                // computed for oAuth just above.
                val intent = Intent(activity, CustomTabsActivity::class.java).apply {
                    data = uri
                }
                // The result is delivered to this activity's onActivityResult with request code
                // 101. The handler there must match that number.
                activity.startActivityForResult(intent, 101)
                return
            }

            // Reached for WEB_VIEW and for a null choice. The web view is opened through the
            // model's action, not started here.
            model.onAction(app.login.OpenWebView(oAuth))
        }

        @Composable
        fun WebWidget(url: String, eventsHandler: Kf.EventsHandler) {
            val scope = rememberCoroutineScope { Mf.a_2.b }
            // The proxy is built again only when eventsHandler changes, so recompositions with the
            // same handler keep one proxy bound to the remembered scope.
            val widgetEventsHandler = remember(eventsHandler) {
                to.telnetor.android.ui.webwidget.WebWidgetEventsProxy(scope, eventsHandler)
            }
            val webViewState = X3.g_2.n1(url)
            // The effect restarts when either the web view state or the handler changes, so
            // loading is always reported to the current handler.
            LaunchedEffect(webViewState, eventsHandler) {
                to.telnetor.android.ui.webwidget.WebWidgetLoading.observe(webViewState, eventsHandler)
            }
            val navigator = X3.g_2.m1()
            // onCreated attaches the bridge to each WebView instance the widget creates, wiring it
            // to the proxy, not to the raw eventsHandler.
            X3.g_2.S(
                webViewState,
                Modifier.fillMaxSize(),
                navigator = navigator,
                onCreated = { webView ->
                    to.telnetor.android.ui.webwidget.WebWidgetBridge.attach(webView, widgetEventsHandler)
                }
            )
        }

        /**
         * Follows the cause chain to its last link: A caused by B caused by C returns C. A
         * throwable with no cause, or whose cause is itself, is returned as it is.
         */
        fun getRootCause(e: Exception): Throwable {
            var t: Throwable = e
            while (true) {
                val cause = t.cause
                if (cause == null || cause === t) return t
                t = cause
            }
        }

        /**
         * Appends the value followed by one '\n', always the newline character whatever the
         * platform.
         */
        fun appendLine(
            value: String,
            result: StringBuilder
        ) {
            result.append(value)
            result.append('\n')
        }

        @Composable
        fun ActionRow(
            item: app.login.LoginVariant,
            onClick: () -> Unit
        ) {
            // Border, background colour, icon, title and text style all come from the variant, so
            // each login option styles its own button. The height is fixed at 48 dp.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = AppShapes.button,
                border = item.border,
                colors = ButtonDefaults.buttonColors(containerColor = item.backgroundColor),
                contentPadding = PaddingValues(horizontal = 16.dp)
            ) {
                // The label as the program's LoginButton draws it: the icon at the start in its own
                // colours, the title centred across the whole button.
                Box(Modifier.fillMaxSize()) {
                    // The null description keeps the icon out of accessibility services; the title
                    // text carries the label.
                    Icon(
                        painter = painterResource(item.drawableResource),
                        contentDescription = null,
                        tint = Color.Unspecified,
                        modifier = Modifier.align(Alignment.CenterStart)
                    )
                    Text(
                        text = stringResource(item.titleResource),
                        modifier = Modifier.align(Alignment.Center),
                        textAlign = TextAlign.Center,
                        style = item.textStyle
                    )
                }
            }
        }

        @Composable
        fun ItemList(
            items: List<app.login.LoginVariant>,
            onItemClick: (app.login.LoginVariant) -> Unit
        ) {
            // This is a plain scrolling Column, not a lazy list, so every variant is composed at
            // once.
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 8.dp)
            ) {
                items.forEachIndexed { index, item ->
                    if (index > 0) Spacer(Modifier.height(10.dp))
                    // The row's click passes its own variant back, so one callback serves every
                    // row.
                    ActionRow(item) { onItemClick(item) }
                }
            }
        }

        @Composable
        fun InfoCard(
            item: app.blog.model.SearchBlog,
            onClick: () -> Unit
        ) {
            // clickable comes before padding, so the tappable area and its ripple include the 16
            // dp by 5 dp padding around the avatar and text.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable { onClick() }
                    .padding(horizontal = 16.dp, vertical = 5.dp)
            ) {
                // The avatar is fixed at 48 dp and clipped to a circle whatever shape the image
                // has.
                UrlAvatarImage(
                    item.avatarUrl,
                    48.dp,
                    Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                )
                Column(Modifier.padding(start = 10.dp)) {
                    Text(item.name, style = AppTheme.typography.subtitle)
                    Spacer(Modifier.height(1.dp))
                    Text(item.description, style = AppTheme.typography.body)
                }
            }
        }

        @Composable
        fun PostPinContent(
            model: PostPinViewModel,
            popBackStack: () -> Unit,
        ) {
            // Collection follows the lifecycle, so state updates pause while the screen is below
            // STARTED.
            val state by model.state.collectAsStateWithLifecycle()
            Column(
                modifier = J.c_2.l(Modifier)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 18.dp, bottom = 20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A pinned post shows the first set of title, message and confirm strings. Any
                // other pin status shows the second set.
                val (titleRes, messageRes, confirmRes) = if (state.pinStatus == Ji.PinStatus.PINNED) {
                    Triple(2131952684, 2131952681, 2131952679)
                } else {
                    Triple(2131952694, 2131952691, 2131952689)
                }
                Text(stringResource(titleRes), style = AppTheme.typography.headlineSmall)
                Spacer(Modifier.height(16.dp))
                Text(stringResource(messageRes), style = AppTheme.typography.bodySecondary)
                Spacer(Modifier.height(36.dp))
                // Both buttons have weight 1f, so they split the width left after the 16 dp spacer
                // equally. The weight, not fillMaxWidth, sets their width.
                Row(Modifier.fillMaxWidth()) {
                    // The outlined button calls popBackStack and does not touch the model.
                    app.ui6.AppButtons.Outlined(
                        stringResource(2131951782),
                        popBackStack,
                        Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .weight(1f),
                        border = BorderStroke(1.dp, AppTheme.colors.outline),
                        colors = ButtonDefaults.outlinedButtonColors(containerColor = AppTheme.colors.surface)
                    )
                    Spacer(Modifier.width(16.dp))
                    // Only the confirm button shows a loading state, taken from state.isLoading.
                    // Each tap calls model.onConfirmClick.
                    app.ui6.AppButtons.Loading(
                        stringResource(confirmRes),
                        { model.onConfirmClick() },
                        Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .weight(1f),
                        isLoading = state.isLoading
                    )
                }
            }
        }

        @Composable
        fun PostPinEventsEffect(
            rootModel: RootViewModel,
            postPinModel: PostPinViewModel,
            snackbarState: Bh.SnackbarState
        ) {
            val context = LocalContext.current
            // The lambda passed to B4.b.p sends each event it receives to PostPinEvents.handle,
            // together with the root model, the current context and the snackbar state.
            B4.b.p(postPinModel.events) { event ->
                Ri.PostPinEvents.handle(event, rootModel, context, snackbarState)
            }
        }

        @Composable
        fun FindAuthorsContent(
            state: Uh.FeedEmptyState,
            onFindAuthorsClick: () -> Unit,
            onPopularAuthorClick: (Any?) -> Unit
        ) {
            val contentPadding = Ej.AppLocals.LocalContentPadding.current
            // Padding is applied before verticalScroll, so the content padding stays fixed around
            // the scrolling area and does not scroll away with the content.
            Column(
                Modifier
                    .padding(contentPadding)
                    .verticalScroll(rememberScrollState())
            ) {
                // The empty-state block comes first, followed by a 36 dp gap and then the popular
                // authors, built from state.popularAuthors.
                EmptyStateContent(onFindAuthorsClick)
                Spacer(Modifier.height(36.dp))
                com.bumptech.glide.c_2.j(state.popularAuthors, onPopularAuthorClick)
                Spacer(Modifier.height(8.dp))
            }
        }

        @Composable
        fun LoadingIndicator(
            isLoading: Boolean
        ) {
            // When isLoading is false, nothing at all is emitted.
            if (isLoading) {
                FullScreenCircularProgress(false)
            }
        }

        @Composable
        fun EmptyStateContent(
            onActionClick: () -> Unit
        ) {
            // The items are centred horizontally in order: image, title, centred body text and a
            // 48 dp full-width action button, separated by 20, 10 and 30 dp.
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painterResource(AppTheme.icons.emptyFeed), contentDescription = null)
                Spacer(Modifier.height(20.dp))
                Text(stringResource(2131952080), style = AppTheme.typography.title)
                Spacer(Modifier.height(10.dp))
                Text(
                    stringResource(2131952082),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )
                Spacer(Modifier.height(30.dp))
                TextButton(
                    stringResource(2131952926),
                    onActionClick,
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                )
            }
        }

        @Composable
        fun ErrorContent(error: Throwable, isRetryVisible: Boolean, onRetry: () -> Unit) {
            // When isRetryVisible is false, nothing is drawn, not even the error. When it is true,
            // ErrorView gets the retry callback and the error.
            if (isRetryVisible) {
                ErrorView(onRetry, error)
            }
        }
    }
}
