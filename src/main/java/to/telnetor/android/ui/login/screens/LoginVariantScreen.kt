/*
 * Renders the login method screen: it reads list and request state from a view model tied to the
 * activity, and shows a button for each login variant. Full-screen loading or error views appear
 * only while no variants are known. Button clicks are logged, then sent to a phone screen, a view
 * model OAuth event, a custom tab, a social provider or a debug screen, depending on the type.
 * One-shot view effects are turned into navigation or a root alert, and each one is reported
 * handled afterwards. The view model is told when the screen leaves composition.
 */
package to.telnetor.android.ui.login.screens

import app.analytics.AnalyticsEvents
import app.routes.AnalyticsEvent
import androidx.activity.ComponentActivity
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.login.LoginVariant
import app.login.LoginVariantEvent
import app.login.LoginViewEffect
import app.ui.helpers.AppHelpers.app
import to.telnetor.android.domain.interactors.auth.OAuth
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.ui.ScreenState
import to.telnetor.android.ui.components.ErrorView as TelnetorErrorView
import to.telnetor.android.ui.components.BLogoText
import to.telnetor.android.ui.components.FullScreenCircularProgress
import to.telnetor.android.ui.components.ProgressDialog
import to.telnetor.android.ui.components.initSystemBars
import to.telnetor.android.ui.components.currentActivity
import to.telnetor.android.ui.login.models.AuthType
import to.telnetor.android.ui.login.viewmodels.LoginVariantViewModel
import to.telnetor.android.ui.root.screens.LocalAppLocale
import to.telnetor.android.ui.root.viewmodels.RootEvent
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.mobile.R

@Composable
fun LoginVariantScreen(navController: NavController) {
	// Both view models use the activity as their store owner, so they are shared with other
	// screens in the same activity; the cast throws if the context is not a ComponentActivity.
	val rootViewModel: RootViewModel = viewModel(viewModelStoreOwner = LocalContext.current as ComponentActivity)
	val viewModel: LoginVariantViewModel = viewModel(viewModelStoreOwner = LocalContext.current as ComponentActivity)
	OnLifecycleEvent(viewModel.lifecycleEvents)

	val loginVariantsState = viewModel.state.collectAsState().value
	val loginViewEffect = viewModel.authRequest.collectAsState().value
	currentActivity()
	// With variants already loaded, loading and error states keep the buttons on screen rather
	// than covering them.
	val isEmpty = loginVariantsState.variants.isEmpty()
	// Crossfade is keyed on the loading state; the view-model refresh is the retry action when an
	// error is shown.
	Crossfade(targetState = loginVariantsState.loading) { state ->
		when (state) {
			is ScreenState.Loading -> LoadingView(isEmpty)
			is ScreenState.Error -> ErrorView(t = state.error, isEmpty = isEmpty, onClick = viewModel::refresh)
			else -> Unit
		}
		// Drawn inside every crossfade state, so a refresh that fails with three cached variants
		// still shows those three buttons.
		if (!isEmpty) {
			DisplayView(
				data = loginVariantsState.variants,
				viewModel = viewModel,
				navController = navController,
			)
		}
	}
	ApiConfigSelector()
	// Keyed on status, a separate field from the loading value that drives the crossfade.
	if (loginVariantsState.status == ScreenState.Loading) {
		ProgressDialog()
	}

	// Runs again whenever the effect value changes; None returns before the handled call, so only
	// real effects are acknowledged.
	LaunchedEffect(loginViewEffect) {
		when (loginViewEffect) {
			LoginViewEffect.None -> return@LaunchedEffect
			LoginViewEffect.OpenOAuthWebView -> navController.navigate("OAuthWebView")
			is LoginViewEffect.AuthResult -> when (loginViewEffect) {
				is LoginViewEffect.AuthResult.Success -> navController.navigate(loginViewEffect.route) {
					// Clears the back stack down to Root, so pressing back after a successful
					// login does not return to this screen.
					popUpTo("Root")
				}
				// The failure message is loaded from app resources here rather than with
				// stringResource, because this block runs outside composition.
				LoginViewEffect.AuthResult.Failure -> {
					val message: String = app().getString(R.string.alert_error)
					rootViewModel.onEvent(RootEvent.ShowAlert(message, true))
				}
				else -> Unit
			}
			else -> Unit
		}
		// Reached for every effect other than None, including those matched by the else branches.
		viewModel.onViewEffectHandled()
	}

	// The Unit key makes the effect start once; onDispose runs only when the screen leaves
	// composition.
	DisposableEffect(Unit) {
		onDispose {
			viewModel.onScreenDisposed()
		}
	}
	initSystemBars()
}

@Composable
fun ApiConfigSelector() {
	// Intentionally renders nothing.
}

@Composable
fun DisplayView(
	data: List<LoginVariant>,
	viewModel: LoginVariantViewModel,
	navController: NavController,
) {

	// Captured during composition so the non-composable click lambda below can pass it to
	// CustomTabsActivity and the social provider.
	val activity = currentActivity()

	// The click is logged before routing, and only when an analytics tracker is installed. ui_details
	// is the lowercased enum name, e.g. VK gives "vk".
	BuildScreen(variants = data, onLoginVariantClick = { type ->
		val map = mutableMapOf<String, Any>()
		map["ui_type"] = "reg_button"
		map["page_type"] = "auth_reg_page"
		map["ui_details"] = type.name.lowercase()
		AnalyticsEvents.tracker?.track(AnalyticsEvent("click", null).apply { params.putAll(map) })
		when(type) {
			// Phone login stays in-app and needs no activity or view model event.
			AuthType.PHONE -> {
				navController.navigate("LoginPhone")
			}
			AuthType.VK -> {
				// VK, Mail, OK and Twitch go through the view model, which can report back through
				// authRequest.
				viewModel.onEvent(LoginVariantEvent.StartOAuth(OAuth.VK))
			}
			AuthType.MAIL -> {
				viewModel.onEvent(LoginVariantEvent.StartOAuth(OAuth.Mail))
			}
			AuthType.OK -> {
				viewModel.onEvent(LoginVariantEvent.StartOAuth(OAuth.OK))
			}
			AuthType.GOOGLE -> {
				// Google and YouTube bypass the view model and open in a custom tab from the
				// captured activity.
				CustomTabsActivity.start(activity, OAuth.Google)
			}
			AuthType.YOUTUBE -> {
				CustomTabsActivity.start(activity, OAuth.Youtube)
			}
			AuthType.FB -> {
				app().appHolder.socialAuthProviders
					.startAuth(activity, AuthType.FB)
			}
			AuthType.TWITCH -> {
				viewModel.onEvent(LoginVariantEvent.StartOAuth(OAuth.Twitch))
			}
			else -> {
				// Any AuthType not listed above opens the debug screen.
				navController.navigate("DebugScreen")
			}
		}
	})
}

@Composable
fun BuildScreen(
	variants: List<LoginVariant>,
	onLoginVariantClick: (AuthType) -> Unit,
) {
	// Header and variant list are centred vertically within the padded full screen.
	Column(
		modifier = Modifier
			.fillMaxSize()
			.padding(
				start = AppDimens.horizontalPadding,
				top = AppDimens.topPadding,
				end = AppDimens.horizontalPadding,
				bottom = AppDimens.verticalPadding
			),
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		AddHeader()

		Spacer(modifier = Modifier.size(AppSpacing.headerGap))

		AddLoginVariants(variants = variants, onLoginVariantClick = onLoginVariantClick)
	}
}

@Composable
fun AddHeader() {
	// Read so the header's texts are composed again when the app locale changes.
	LocalAppLocale.current
	Box(
		modifier = Modifier
			.fillMaxWidth()
			.wrapContentHeight()
	) {
		BLogoText(
			modifier = Modifier.fillMaxWidth()
		)
	}

	Spacer(modifier = Modifier.size(AppSpacing.headerLogoGap))

	Text(
		text = stringResource(id = R.string.login_sign_in_and_registration),
		style = AppTypography.title
	)

	Spacer(modifier = Modifier.size(AppSpacing.itemGap))

	Text(
		text = stringResource(id = R.string.login_choose_login_methods),
		style = AppTypography.subtitle,
		textAlign = TextAlign.Center
	)
}

@Composable
fun AddLoginVariants(
	variants: List<LoginVariant>,
	onLoginVariantClick: (AuthType) -> Unit,
) {
	// Only this list scrolls, so the header stays fixed while many variants scroll beneath it.
	Column(
		modifier = Modifier
			.verticalScroll(rememberScrollState())
			.padding(horizontal = 0.dp, vertical = AppDimens.verticalPadding)
	) {
		// Gaps go only between buttons: four variants give three spacers.
		variants.forEachIndexed { index, loginVariantButtonState ->
			if (index > 0) {
				Spacer(modifier = Modifier.size(AppSpacing.itemGap))
			}
			LoginButton(
				state = loginVariantButtonState,
				onClick = { onLoginVariantClick(loginVariantButtonState.type) }
			)
		}
	}
}

@Composable
fun LoginButton(state: LoginVariant, onClick: () -> Unit) {
	Button(
		modifier = Modifier
			.fillMaxWidth()
			.size(AppSpacing.buttonHeight),
		onClick = onClick,
		elevation = null,
		shape = ShapeTokens.button,
		colors = ButtonDefaults.buttonColors(
			backgroundColor = state.backgroundColor
		),
		border = state.border,
		contentPadding = PaddingValues(horizontal = AppDimens.horizontalPadding)
	) {
		Box(
			Modifier
				.fillMaxSize()
		) {
			// An Unspecified tint keeps the drawable's own colours, and the null description marks
			// the icon as decorative.
			Icon(
				painter = painterResource(id = state.drawableResource),
				contentDescription = null,
				tint = Color.Unspecified,
				modifier = Modifier.align(Alignment.CenterStart)
			)

			// Centred in the whole button box, so the title sits in the button's middle and not in
			// the space right of the icon.
			Text(
				modifier = Modifier.align(Alignment.Center),
				text = stringResource(id = state.titleResource),
				textAlign = TextAlign.Center,
				style = state.textStyle
			)
		}
	}
}

@Composable
fun LoadingView(
	isEmpty: Boolean
) {
	// With variants present this draws nothing, leaving the buttons visible underneath.
	if (isEmpty) {
		FullScreenCircularProgress(false)
	}
}

@Composable
fun ErrorView(
	t: Throwable,
	isEmpty: Boolean,
	onClick: () -> Unit,
) {
	// As with loading, the error view and its retry appear only when there are no variants to
	// show.
	if (isEmpty) {
		TelnetorErrorView(
			onClick = onClick,
			t = t
		)
	}
}
