/*
 * Holds composable lambdas for the login phone screen and the send-user-name screen, each built
 * once as a property of a nested object so every caller shares one instance. Each lambda takes a
 * Composer and an Int as its last two parameters and ignores them. Most draw a single Text from a
 * string resource styled by AppTypography. The lambdas with an AnimatedContentScope receiver also
 * take the content's current value and pick or show their text from it. They share no state, only
 * theme objects and resources.
 */
package to.telnetor.android.ui.login.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import ru.pelraro.libverify.controls.VerificationController
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.Palette
import to.telnetor.android.theme.ThemeColors
import to.telnetor.mobile.R

/**
 * Composable lambda singletons of the login screens.
 */
object ComposableSingletons {

    /**
     * Composable lambdas used by the login phone screen.
     */
    object LoginPhoneScreenKt {

        /**
         * Picks the description from the verification sub-state: ENTER_PHONE shows the phone
         * prompt and ENTER_SMS_CODE the pin prompt. Because the when is used as an expression, it
         * must cover every State value, so any new state needs its own branch here or this will
         * not compile.
         */
        val lambdaPhoneDescription =
            composableLambdaInstance(
                key = -1017367923,
                tracked = false
            ) { _: AnimatedContentScope, subState: VerificationController.State, _: Composer?, _: Int ->
                Text(
                    text = stringResource(
                        when (subState) {
                            VerificationController.State.ENTER_PHONE -> R.string.login_phone_description_phone
                            VerificationController.State.ENTER_SMS_CODE -> R.string.login_phone_description_pin
                        }
                    ),
                    style = AppTypography.description
                )
            }

        /**
         * Takes an AnimatedVisibilityScope receiver, so it fits an AnimatedVisibility content
         * slot. It shows only the fixed invalid-code text in the error style.
         */
        val lambdaInvalidCodeText =
            composableLambdaInstance(
                key = 142945252,
                tracked = false
            ) { _: AnimatedVisibilityScope, _: Composer?, _: Int ->
                Text(
                    text = stringResource(R.string.login_phone_invalid_code),
                    style = AppTypography.error
                )
            }

        /**
         * The RowScope receiver matches a button's content slot. It draws only the label in the
         * button style, with no icon or spacing.
         */
        val lambdaGetNewCodeButton =
            composableLambdaInstance(
                key = -1248144147,
                tracked = false
            ) { _: RowScope, _: Composer?, _: Int ->
                Text(
                    text = stringResource(R.string.login_phone_get_new_code),
                    style = AppTypography.button
                )
            }

        /**
         * Reuses the phoneInput style so the placeholder matches typed digits in size. It then
         * swaps the color for primaryText at half alpha so it reads dimmer than real input.
         */
        val lambdaInputPlaceholder =
            composableLambdaInstance(
                key = 873648232,
                tracked = false
            ) { _: Composer?, _: Int ->
                Text(
                    text = stringResource(R.string.login_phone_input_placeholder),
                    style = AppTypography.phoneInput.copy(color = ThemeColors.primaryText.copy(alpha = 0.5f))
                )
            }

        /**
         * Shows whatever string the animated content passes in, centered and in the textInput
         * style. The caller chooses the text, so each new string is a new animation target.
         */
        val lambdaStateText =
            composableLambdaInstance(
                key = 991135217,
                tracked = false
            ) { _: AnimatedContentScope, state: String, _: Composer?, _: Int ->
                Text(
                    text = state,
                    style = AppTypography.textInput,
                    textAlign = TextAlign.Center
                )
            }

        // Instances created without being kept
        init {
            composableLambdaInstance(
                key = 2111682611,
                tracked = false
            ) { _: Composer?, _: Int ->
                PinCodeView(
                    pin = TextFieldValue("11111"),
                    onTypeBySystem = { },
                    pinSize = 6
                )
            }
            composableLambdaInstance(
                key = -154039711,
                tracked = false
            ) { _: Composer?, _: Int ->
                PhoneTextFieldView(
                    text = "1",
                    onTextChange = { },
                    isError = false,
                    showClearButton = false,
                    isEnabled = true,
                    onClear = { }
                )
            }
        }
    }

    /**
     * Composable lambdas used by the send user name screen.
     */
    object SendUserNameScreenKt {

        /**
         * Takes the textInput style's own color at half alpha, whereas the phone placeholder takes
         * ThemeColors.primaryText. A change to the textInput color therefore also changes this
         * hint.
         */
        val lambdaTextInputHint =
            composableLambdaInstance(
                key = 1686270481,
                tracked = false
            ) { _: Composer?, _: Int ->
                Text(
                    text = stringResource(R.string.send_user_name_text_input_hint),
                    style = AppTypography.textInput.copy(color = AppTypography.textInput.color.copy(alpha = 0.5f))
                )
            }

        /**
         * A null message draws nothing, because let skips the block. The slot stays empty until a
         * message arrives.
         */
        val lambdaMessageContent =
            composableLambdaInstance(
                key = -904478093,
                tracked = false
            ) { _: AnimatedContentScope, message: SendUserNameState.SendUserNameMessage?, _: Composer?, _: Int ->
                message?.let {
                    // Error messages keep the hint style but take Palette.error as their color.
                    // Other messages use the hint style unchanged.
                    val style = if (it.isError) {
                        AppTypography.hint
                            .copy(color = Palette.error)
                    } else AppTypography.hint

                    // Ellipsis overflow cuts a long message off with an ellipsis at the Text's
                    // bounds instead of clipping it mid-glyph.
                    Text(
                        text = it.message,
                        style = style,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
    }
}
