/*
 * Drives the phone-number login flow: a phone field, a get-code button and, once a code is sent, a
 * box-per-digit code entry with a resend timer, plus clickable links to the terms of use and
 * privacy policy. LoginPhoneScreen owns the LoginPhoneViewModel and passes it down to PhoneBlock,
 * PhoneBlock picks the lower half from the controller's VerificationController.State, and every
 * user action goes back to the view model, whose StateFlows drive recomposition. The screen also
 * registers the view model's lifecycle handler, marks the window FLAG_SECURE, and on leaving
 * composition clears that flag and calls the view model's onDestroy.
 */
package to.telnetor.android.ui.login.screens

import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import kotlinx.coroutines.delay
import links.buildUrl
import loginstate.LoginPhoneAction
import loginstate.Phone
import loginstate.Pin
import ru.pelraro.libverify.api.VerificationApi
import ru.pelraro.libverify.controls.VerificationController
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppSpacing
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.BackButton
import to.telnetor.android.ui.components.Spacer
import to.telnetor.android.ui.components.TextButtonNoBackground
import to.telnetor.android.ui.components.TextButtonProgress
import to.telnetor.android.ui.components.currentActivity
import to.telnetor.android.ui.login.screens.views.TimerView
import to.telnetor.android.ui.login.viewmodels.LoginPhoneViewModel
import to.telnetor.mobile.R

@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun LoginPhoneScreen(
    navController: NavController
) {
    // The view model is scoped to the current ViewModelStoreOwner, so it survives recomposition
    // and is shared with PhoneBlock and every child below it.
    val viewModel: LoginPhoneViewModel = viewModel()
    // Forwards every lifecycle event of the current owner to the view model's handler for as long
    // as this screen is composed.
    OnLifecycleEvent(viewModel.lifecycleEventHandler)
    val viewState by viewModel.viewState.collectAsState()

    val scrollState = rememberScrollState()
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            Modifier
                .fillMaxSize()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp)
                .verticalScroll(scrollState)
                .imePadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BackButton(onClick = { navController.popBackStack() })
            Spacer(height = 30.dp)
            // Swaps the heading with an animation only when the verification state changes; only
            // ENTER_SMS_CODE gets the SMS-code text, and every other state shows the phone prompt.
            AnimatedContent(targetState = viewState.verificationState) {
                Text(
                    text = when (it) {
                        VerificationController.State.ENTER_SMS_CODE -> {
                            stringResource(id = R.string.login_sms_code_descr)
                        }
                        else -> {
                            stringResource(id = R.string.login_phone_descr)
                        }
                    }
                )
            }
            Spacer(height = 20.dp)
            PhoneBlock(
                verificationState = viewState.verificationState,
                model = viewModel
            )
        }
        // Placed in the outer Box rather than the scrolling Column, so the links stay pinned to
        // the bottom edge instead of scrolling with the form.
        TermsOfUseAndPrivacyPolicy(modifier = Modifier.align(Alignment.BottomCenter))
    }

    val activity = currentActivity()

    // Keyed on the action, so it reruns each time the view model publishes a new action as well as
    // on first composition; FLAG_SECURE is therefore set on the window whether or not any
    // navigation happened.
    LaunchedEffect(viewState.action) {
        when (val s = viewState.action) {
            is LoginPhoneAction.ToAuthCode -> {
                // launchSingleTop keeps a repeated ToAuthCode action from stacking a second copy
                // of the same destination on top.
                navController.navigate(s.route) {
                    launchSingleTop = true
                }
            }
        }
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while phone
        // numbers and codes are on screen.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    // Keyed on Unit, so onDispose runs once, when the screen leaves composition, undoing the
    // window flag and letting the view model release its resources.
    DisposableEffect(Unit) {
        onDispose {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            viewModel.onDestroy()
        }
    }

    // Back is always intercepted first by the verification controller; only when onCancel returns
    // false, meaning it did not consume the cancel, does navigation go up.
    BackHandler(enabled = true) {
        val intercept =
            viewModel.verificationController.onCancel(VerificationApi.CancelReason.CANCELLED_BY_USER)
        if (intercept.not()) {
            navController.navigateUp()
        }
    }

}

/**
 * Bridges an Android lifecycle to Compose: rememberUpdatedState lets the single observer always
 * call the newest handler without re-registering, while the DisposableEffect keyed on the owner
 * re-registers when the owner itself changes and removes the observer when the caller leaves
 * composition, so no observer outlives the screen.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {

    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }

        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Splits the form by verification state: the phone field can only be typed into during ENTER_PHONE
 * while not loading, the reset button appears only during ENTER_SMS_CODE, and the lower half
 * cross-fades between the get-code button and the code entry, showing nothing for any other state.
 */
@Composable
fun PhoneBlock(
    verificationState: VerificationController.State,
    model: LoginPhoneViewModel
) {
    val phoneState = model.phoneViewState.collectAsState()
    val pinState = model.pinViewState.collectAsState()

    val nonNulllable = phoneState.value
    val nonNullPin = pinState.value
    PhoneTextFieldView(
        phoneValue = nonNulllable.phone,
        phoneInputEnabled = verificationState == VerificationController.State.ENTER_PHONE && nonNulllable.isLoading.not(),
        showResetPhoneButton = verificationState == VerificationController.State.ENTER_SMS_CODE,
        resetPhoneButtonEnabled = nonNulllable.isLoading.not(),
        onChangePhone = model::inputPhone,
        onResetPhone = model::changePhone
    )
    Spacer(height = 16.dp)
    Crossfade(targetState = verificationState) {
        when (it) {
            VerificationController.State.ENTER_PHONE -> {
                GetPinCodeButton(nonNulllable, model)
            }
            VerificationController.State.ENTER_SMS_CODE -> {
                PinCodeBlock(nonNullPin, model)
            }
            else -> Unit
        }
    }
}

/**
 * @param phoneValue значение поля телефона
 * @param phoneInputEnabled активно ли вообще поле телефона на ввод
 * @param showResetPhoneButton показывать ли кнопку состояния телефона
 * @param resetPhoneButtonEnabled активная ли кнопка изменения телефона
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PhoneTextFieldView(
    phoneValue: String,
    phoneInputEnabled: Boolean = true,
    showResetPhoneButton: Boolean = false,
    resetPhoneButtonEnabled: Boolean = true,
    onChangePhone: (String) -> Unit,
    onResetPhone: () -> Unit
) {
    // The field background animates to a half-transparent light purple while the reset button is
    // visible, that is, once a code has been requested, and back to the normal border color
    // otherwise.
    val focusColor by animateColorAsState(
        if (showResetPhoneButton) {
            ThemeColors.PrimaryLightPurpleColor.copy(alpha = 0.5f)
        } else {
            ThemeColors.LoginFieldBorderColor
        }
    )
    val focusRequester = remember { FocusRequester() }

    val keyBoardController = LocalSoftwareKeyboardController.current
    // The constant key makes this run once per entry into composition: focus is requested first,
    // and the keyboard is shown after a 150 ms pause.
    LaunchedEffect("KEYBOARD_FOCUS") {
        focusRequester.requestFocus()
        delay(150L)
        keyBoardController?.show()
    }

    val shape = ShapeTokens.TextFieldShape
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        backgroundColor = focusColor,
        focusedBorderColor = ThemeColors.PrimaryPurpleColor,
        unfocusedBorderColor = ThemeColors.TimerColor
    )

    OutlinedTextField(
        value = phoneValue,
        onValueChange = { onChangePhone(it) },
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        enabled = phoneInputEnabled,
        textStyle = AppTypography.DefaultTextStyle,
        placeholder = {
            Text(
                text = stringResource(id = R.string.login_phone_placeholder),
                maxLines = 2
            )
        },
        trailingIcon = {
            AnimatedVisibility(visible = showResetPhoneButton) {

                TextButtonNoBackground(
                    text = stringResource(id = R.string.login_phone_state),
                    onClick = onResetPhone,
                    enabled = resetPhoneButtonEnabled,
                )

            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        singleLine = true,
        shape = shape,
        colors = colors,
    )
}


/**
 * Builds one annotated string whose two link spans carry their URL as a string annotation, and
 * opens the URL under a tap with an ACTION_VIEW intent.
 */
@Composable
internal fun TermsOfUseAndPrivacyPolicy(
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val text = buildAnnotatedString {
        append(stringResource(id = R.string.registration_terms_of_use_and_privacy_policy_head))
        append(' ')
        val termsOfUse =
            stringResource(id = R.string.registration_terms_of_use_and_privacy_policy_terms_of_use)
        append(termsOfUse)
        append(' ')
        // After appending the link text and a trailing space, the start is found by counting back;
        // for example, a head of "By" gives "By " (3 chars), then "Terms " brings the length to 9,
        // so the start is 9 - 5 - 1 = 3 and the end is 9, and the span covers "Terms " including
        // the space.
        val termsOfUseLength = this.length
        val termsOfUseStart = this.length - termsOfUse.length - 1
        val termsOfUseTag = "termsOfUse"
        // buildUrl receives the context along with the base address, and its result becomes the
        // annotation payload that the click handler parses.
        val termsOfUseURL = buildUrl(context, "https://app.example/app/offer/user?fast_auth=1")
        addStringAnnotation(
            tag = termsOfUseTag,
            annotation = termsOfUseURL,
            start = termsOfUseStart,
            end = termsOfUseLength
        )
        addStyle(
            SpanStyle(color = ThemeColors.PrimaryPurpleColor),
            start = termsOfUseStart,
            end = termsOfUseLength
        )
        append(stringResource(id = R.string.registration_terms_of_use_and_privacy_policy_and))
        append(' ')

        val privacyPolicy =
            stringResource(id = R.string.registration_terms_of_use_and_privacy_policy_privacy_policy)
        append(privacyPolicy)
        // No space follows this link, so the span simply runs from the current length minus the
        // link length to the end of the text.
        val privacyStart = this.length - privacyPolicy.length
        val privacyEnd = this.length
        val privacyTag = "privacyPolicy"
        val privacyPolicyURL = buildUrl(context, "https://app.example/app/offer/privacy-policy?fast_auth=1")
        addStringAnnotation(
            tag = privacyTag,
            annotation = privacyPolicyURL,
            start = privacyStart,
            end = privacyEnd
        )
        addStyle(
            SpanStyle(color = ThemeColors.PrimaryPurpleColor),
            start = privacyStart,
            end = privacyEnd
        )

    }

    ClickableText(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 18.dp, end = 18.dp, bottom = 15.dp),
        style = AppTypography.DefaultSmallStyle.copy(textAlign = TextAlign.Center),
        onClick = { offset ->
            text.getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item)))
            }
        }
    )
}

/**
 * Shows the wrong-code hint whenever the pin state has an error, and below it either a countdown
 * or a get-new-code button, depending on whether a resend deadline is set.
 */
@Composable
fun DescriptionView(
    state: Pin,
    model: LoginPhoneViewModel
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        AnimatedVisibility(
            visible = state.error != null,
            modifier = Modifier.padding(top = 16.dp)
        ) {
            Text(
                text = stringResource(id = R.string.login_code_need_correct_code),
                style = AppTypography.DefaultSmallStyle,
                maxLines = 1
            )
        }
        // resendTime is treated as an absolute wall-clock deadline: with resendTime = now + 60000
        // the timer receives 60000 ms; when it reaches the end the view model is told, and a null
        // resendTime switches to the resend button.
        state.resendTime?.let { timeLeft ->
            Spacer(modifier = Modifier.height(AppSpacing.PaddingLarge))
            Row {
                TimerView(
                    prefix = stringResource(id = R.string.login_phone_send_again_after),
                    totalTimeMilliseconds = timeLeft - System.currentTimeMillis(),
                    onEnd = {
                        model.onTimerFinished()
                    }
                )
            }
        } ?: kotlin.run {
            Spacer(modifier = Modifier.height(AppSpacing.PaddingSmall))
            TextButton(
                onClick = {
                    model.onGetCode()
                },
                contentPadding = PaddingValues(
                    AppDimens.CornerDefaultSize,
                    AppDimens.CornerDefaultSize,
                    AppDimens.CornerDefaultSize,
                    AppDimens.CornerDefaultSize
                )
            ) {
                Text(
                    text = stringResource(id = R.string.login_code_get_new_code_button),
                    color = ThemeColors.PrimaryLightPurpleColor,
                    style = TextStyle(fontWeight = FontWeight.Bold),
                )
            }
        }
    }
}

/**
 * Shows the main get-code action and a note beneath it; the button's progress and enabled states
 * come straight from the Phone state.
 */
@Composable
fun GetPinCodeButton(
    state: Phone,
    model: LoginPhoneViewModel
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val text = stringResource(id = R.string.login_phone_get_code)

        // The loading flag and the get-code-enabled flag are passed positionally after the
        // modifier, so their order must match TextButtonProgress's parameter order.
        TextButtonProgress(
            text = text, onClick = {
                model.onGetCode()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            state.isLoading,
            state.isGetCodeEnabled
        )
        Spacer(height = 15.dp)
        Text(
            text = stringResource(id = R.string.login_phone_code_details),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.DefaultSmallStyle
        )
    }
}

/**
 * Draws one code cell of the given square size; its border animates to purple when this cell is
 * the active one, and the digit animates whenever the text changes.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun PinBlockView(
    size: Dp,
    text: String,
    enabled: Boolean
) {
    val color by animateColorAsState(
        if (enabled) ThemeColors.PrimaryPurpleColor else ThemeColors.TimerColor
    )
    Box(
        modifier = Modifier
            .size(size)
            .border(width = 1.dp, color = color, shape = ShapeTokens.TextFieldShape)
    ) {
        AnimatedContent(
            targetState = text,
            modifier = Modifier.align(Alignment.Center)
        ) {
            Text(
                text = it,
                style = TextStyle(color = Color.White)
            )
        }
    }
}

/**
 * Cross-fades the code entry whenever codeState changes, and passes each edited value to the view
 * model through onPinChanged.
 */
@Composable
fun PinCodeBlock(
    state: Pin,
    model: LoginPhoneViewModel
) {
    Crossfade(targetState = state.codeState) {
        Column {
            PinCodeView(
                value = state.pinValue,
                codeLength = state.codeLength,
                onValueChange = {
                    model.onPinChanged(it)
                }
            )
            DescriptionView(state, model)
        }
    }
}

/**
 * Renders a code as a row of cells over one hidden text field that actually receives the input.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PinCodeView(
    value: TextFieldValue,
    codeLength: Int,
    onValueChange: (TextFieldValue) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // The real input field stays invisible; the digits are drawn by the blocks below
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .size(1.dp, 0.dp)
            .alpha(0f)
            .focusRequester(focusRequester),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
    )
    // Focus moves to the hidden field once, on entry, so typing can start at once; tapping the row
    // later restores focus and reopens the keyboard.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Cells split the available width evenly, for example 360 dp across a codeLength of 6
        // gives 60 dp per cell.
        val itemSize = maxWidth / codeLength
        Row(
            modifier = Modifier.clickable {
                focusRequester.requestFocus()
                keyboardController?.show()
            }
        ) {
            // Each cell shows the character at its index or an empty string past the end of the
            // text; only the cell at index text.length is enabled, so with 2 of 6 digits typed
            // cell 2 is highlighted, and once all 6 are in none are.
            repeat(codeLength) { index ->
                PinBlockView(
                    size = itemSize,
                    text = value.text.getOrNull(index)?.toString() ?: "",
                    enabled = index == value.text.length
                )
            }
        }
    }
}
