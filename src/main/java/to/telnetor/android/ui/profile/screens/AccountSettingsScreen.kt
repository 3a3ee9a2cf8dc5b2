/*
 * Renders the account settings screen: a toolbar, an avatar header with a photo picker, and a
 * username field with helper text, all driven by AccountSettingsViewModel. The screen collects two
 * flows from the view model, formState for the form and stateFlow for alerts, and recomposes on
 * each emission. User input flows back through callbacks: name edits go to updateUsername, a
 * picked image Uri goes to uploadAvatar, and the toolbar's ready button calls submitter. An alert
 * that is a MessageState shows a snackbar styled by its success flag, and every change of the
 * alert value triggers clearAlert.
 */
package to.telnetor.android.ui.profile.screens

import app.state.AccountSettingsViewState
import app.state.MessageState
import analytics.AnalyticsState
import android.annotation.SuppressLint
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.ui.helpers.AppHelpers.getApplicationInstance
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.ui.components.Spacer
import to.telnetor.android.ui.components.SnackbarAlert
import to.telnetor.android.ui.components.BSettingsToolBar
import to.telnetor.android.ui.components.UrlAvatarImage
import to.telnetor.android.ui.components.rememberDefaultAlertStyle
import to.telnetor.android.ui.components.rememberErrorAlertStyle
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.profile.viewmodels.AccountSettingsViewModel
import to.telnetor.mobile.R

/**
 * The content lambda never reads the padding the Scaffold passes in, so this annotation silences
 * the lint warning about that unused parameter.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun AccountSettingsScreen(navController: NavController) {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so recomposition and
    // configuration changes reuse the same view model and its flows.
    val viewModel: AccountSettingsViewModel = viewModel()

    // Each lifecycle event is forwarded with its owner to the view model's lifecycleHelper.
    OnLifecycleEvent { owner, event -> viewModel.lifecycleHelper(owner, event) }

    // Reading .value during composition subscribes this composable, so each new form state or
    // alert recomposes the screen.
    val viewStateValue = viewModel.formState.collectAsState().value
    val alert = viewModel.stateFlow.collectAsState().value

    // The two toolbar flags are independent: isChanges decides whether the ready button shows at
    // all, and isApplyChangesEnabled decides whether it can be tapped, so it can be visible yet
    // disabled.
    Scaffold(modifier = Modifier.systemBarsPadding(), topBar = {
        BSettingsToolBar(
            onBackClick = { navController.navigateUp() },
            onReadyClick = { viewModel.submitter() },
            title = stringResource(id = R.string.profile_account_settings_title),
            readyEnabled = viewStateValue.isApplyChangesEnabled,
            isReadyVisible = viewStateValue.isChanges
        )
    }, content = {
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 16.dp),
            horizontalAlignment = Alignment.Start) {
            Spacer(space = 24.dp)
            HeaderView(viewStateValue = viewStateValue, onChangeImage = { viewModel.uploadAvatar(it) })
            Spacer(space = 30.dp)
            ContentView(viewStateValue = viewStateValue, inputName = { viewModel.updateUsername(it) })
        }
    })

    val defaultAlert = rememberDefaultAlertStyle()
    val errorAlert = rememberErrorAlertStyle()
    // Alert values of any other type draw nothing; a MessageState with isSuccess true uses the
    // default style, and false uses the error style.
    if (alert is MessageState) {
        val a = alert
        SnackbarAlert(alert = if (a.isSuccess) defaultAlert else errorAlert, text = stringResource(id = a.messageRes))
    }

    // Keyed on alert, this effect restarts and calls clearAlert whenever the collected alert value
    // changes, not on every recomposition.
    LaunchedEffect(alert) {
        viewModel.clearAlert()
    }
}

/**
 * Shows the username field bound to the form state, then the animated validation message and a
 * fixed hint below it.
 */
@Composable
fun ContentView(viewStateValue: AccountSettingsViewState,
                inputName: (text: String) -> Unit) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Text(text = stringResource(id = R.string.profile_account_settings_name),
            style = AppTypography.titleLabel)
        Spacer(space = 8.dp)
        val modifier = Modifier.fillMaxWidth()
        // The error border colour applies only while the field is focused, and only when the
        // description is non-null with isError true; a null description uses the default colours.
        val colors = if (viewStateValue.description?.isError == true) {
            TextFieldDefaults.outlinedTextFieldColors(focusedBorderColor = ThemeColors.error)
        } else {
            TextFieldDefaults.outlinedTextFieldColors()
        }
        // The field shows userName from the state and only reports edits through inputName, so
        // typed text appears only after the view model updates formState.
        OutlinedTextField(
            value = viewStateValue.userName,
            onValueChange = inputName,
            modifier = modifier,
            textStyle = AppTypography.inputStyle,
            shape = ShapeTokens.inputShape,
            colors = colors,
            singleLine = true
        )
        Spacer(space = 5.dp)
        Column(modifier = Modifier.padding(horizontal = 2.dp), horizontalAlignment = Alignment.Start) {
            // The helper text fades between description states; a null state renders nothing, so
            // clearing the error fades the message out instead of removing it abruptly.
            AnimatedContent(targetState = viewStateValue.description,
                transitionSpec = { (fadeIn() togetherWith fadeOut()) },
                content = {
                    if (it != null) Text(text = it.text, style = if (it.isError) AppTypography.error else AppTypography.description)
                })
            // This hint is always shown beneath the animated validation message, whatever the
            // description state.
            Text(text = stringResource(id = R.string.profile_account_settings_name_description),
                style = AppTypography.description)
        }
    }
}

/**
 * Shows the circular avatar and a button that opens the system content picker; a chosen image is
 * passed up through onChangeImage.
 */
@Composable
fun HeaderView(viewStateValue: AccountSettingsViewState,
               onChangeImage: (Uri) -> Unit) {
    // GetContent returns a null Uri when the user backs out. The click event is logged only when a
    // logger is set, with "cancel" for null and "new" otherwise. Only a non-null Uri reaches
    // onChangeImage.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.GetContent(),
        onResult = { uri ->
            AnalyticsState.logger?.run { tracker.logEvent(application, "click", mapOf("ui_type" to UIType.change_photo.name,
                "page_type" to PageType.profile_settings_page.name,
                "ui_title" to getApplicationInstance().getString(R.string.profile_account_settings_change_photo),
                "ui_details" to if (uri == null) "cancel" else "new")) }
            if (uri != null) {
                onChangeImage(uri)
            }
        })

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // A null avatarUrl is swapped for an empty string, because UrlAvatarImage takes a non-null
        // url. The image is fixed at 78dp and clipped to a circle.
        UrlAvatarImage(url = viewStateValue.avatarUrl ?: "",
            size = 78.dp,
            modifier = Modifier
                .size(78.dp)
                .clip(CircleShape))
        Spacer(space = 2.dp)
        Button(onClick = {
            launcher.launch("image/*")
        }, contentPadding = PaddingValues(4.dp)) {
            Text(text = stringResource(R.string.profile_account_settings_change_photo),
                color = ThemeColors.textPrimary, style = AppTypography.btnLabel)
        }
    }
}
