/*
 * Builds a username entry screen that is driven by SendUserNameViewModel. On each recomposition it
 * reads the view model's state, and it sends text edits and send clicks back to the view model as
 * actions. When a Success effect arrives, it navigates to "Main". The input's border colour comes
 * from two sources: whether the state holds a visible error, and whether the field has focus. The
 * send button shows progress while the state is locked, and the text field asks for focus once so
 * it starts active.
 */
package to.telnetor.android.ui.login.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.HandleEffects
import to.telnetor.android.ui.components.BLogoText
import to.telnetor.android.ui.components.Spacer
import to.telnetor.android.ui.components.TextButtonProgress
import to.telnetor.android.ui.login.viewmodels.SendUserNameViewModel
import to.telnetor.android.ui.root.screens.LocalNavController
import to.telnetor.mobile.R

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun SendUserNameScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so recomposition
    // reuses the same view model and its state rather than creating a new one.
    val viewModel: SendUserNameViewModel = viewModel()
    // Read once here so that every branch of the layout below uses the same state value.
    val state = viewModel.state.value
    val navController = LocalNavController.current

    HandleEffects(viewModel.effects, true) { _, effect ->
        when (effect) {
            SendUserNameEffect.Success -> {
                // Replace this screen with the main graph so back does not return here
                navController.navigate("Main") {
                    // inclusive = true also pops the SendUserName entry itself, not just the
                    // entries above it.
                    popUpTo("SendUserName") {
                        inclusive = true
                    }
                }
            }
        }
    }


    Box(modifier = Modifier.fillMaxSize()) {
        // The scroll lets the content move when the keyboard is open. imePadding adds inset space
        // at the bottom so the button can be scrolled above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
                .imePadding(),
            verticalArrangement = Arrangement.Center,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                BLogoText()

                Spacer(height = 30.dp)

                Text(
                    text = stringResource(R.string.send_user_name_title),
                    style = AppTypography.titleStyle,
                )

                Spacer(height = 20.dp)

                Text(
                    text = stringResource(R.string.send_user_name_prompt),
                    style = AppTypography.promptStyle,
                )
            }

            Spacer(height = 20.dp)

            val focusRequester = remember { FocusRequester() }

            // This is local UI state, kept outside the view model, and it only affects the border
            // colour. The onFocusChanged callback on the TextField sets it.
            var isFocused by remember { mutableStateOf(false) }

            val borderWidth = 1.dp
            // A visible error takes priority over focus. For example, a focused field with a
            // visible error gets errorBorder. When error is null, the safe call yields null, which
            // is not equal to true, so the focus and default branches decide.
            val borderColor = when {
                state.error?.isVisible == true -> ThemeColors.errorBorder
                isFocused -> ThemeColors.focusedBorder
                else -> ThemeColors.defaultBorder
            }

            Row(
                modifier = Modifier
                    .border(borderWidth, borderColor, RoundedCornerShape(size = 8.dp))
                    .fillMaxWidth(),
            ) {
                // Every indicator colour and the background are transparent, so the Row's rounded
                // border is the only visible outline. The field is disabled while state.isLocked
                // is true, which blocks edits during a send.
                TextField(
                    value = state.text,
                    onValueChange = {
                        viewModel.onAction(SendUserNameAction.TextChanged(it))
                    },
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .onFocusChanged {
                            isFocused = it.isFocused
                        },
                    enabled = !state.isLocked,
                    textStyle = AppTypography.inputStyle,
                    placeholder = {
                        Text(
                            text = stringResource(R.string.send_user_name_send_button_text),
                            style = AppTypography.inputHintStyle
                        )
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
                    singleLine = true,
                )

                // LaunchedEffect(Unit) runs once when it enters composition, not on later
                // recompositions. It runs after this composition commits, so the focusRequester is
                // already attached to the TextField above.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }
            }

            Spacer(height = 5.dp)

            // Any change to state.error, including to or from null, cross-fades the old
            // HandleError content into the new one. HandleError receives null when there is no
            // error.
            AnimatedContent(
                targetState = state.error,
                modifier = Modifier.padding(horizontal = 2.dp),
                transitionSpec = { fadeIn() with fadeOut() },
            ) { targetState: SendUserNameState.Error? ->
                HandleError(error = targetState)
            }

            Spacer(height = 15.dp)

            // The spinner follows isLocked, while clickability follows isSendEnabled. The two
            // flags are set separately in state.
            TextButtonProgress(
                text = stringResource(R.string.send_user_name_send_button_text),
                onClick = {
                    viewModel.onAction(SendUserNameAction.SendClick)
                },
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                showProgressIndicator = state.isLocked,
                enabled = state.isSendEnabled,
            )

        }
    }
}
