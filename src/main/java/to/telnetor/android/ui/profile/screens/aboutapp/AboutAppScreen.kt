/*
 * Shows the About App screen as a Scaffold with a back-navigating settings toolbar. Its body is a
 * scrollable, centred column with the logo, a version caption, company info and two rows that open
 * the terms of use and privacy policy outside the app. The body comes through the shared
 * aboutAppLambda, which calls AboutAppScreenContent.
 */
package to.telnetor.android.ui.profile.screens.aboutapp

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import links.appendFastAuth
import to.telnetor.android.theme.AppColors
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.ui.components.BSettingsToolBar
import to.telnetor.android.ui.components.SettingItemView
import to.telnetor.android.ui.components.VerticalSpacer
import to.telnetor.android.ui.components.resetStatusBar
import to.telnetor.mobile.R

/**
 * The suppression is needed because the content lambda ignores the Scaffold's PaddingValues.
 * Insets are handled instead by the status and navigation bar padding on the Scaffold modifier.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun AboutAppScreen(navController: NavController) {
    Scaffold(
        modifier = Modifier.statusBarsPadding().navigationBarsPadding(),
        topBar = {
            BSettingsToolBar(
                onBackClick = { navController.navigateUp() },
                title = stringResource(id = R.string.profile_about_app_title),
            )
        },
        content = aboutAppLambda,
    )
    resetStatusBar()
}

@Composable
fun AboutAppScreenContent() {
    // The context is read once during composition and captured by both click handlers below to
    // start activities.
    val context = LocalContext.current
    // verticalScroll lets content taller than the screen scroll, and the 16dp horizontal padding
    // applies to every child.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VerticalSpacer(height = 50.dp)
        Image(
            painter = painterResource(id = R.drawable.ic_telnetor_logo_text_light),
            contentDescription = null
        )
        VerticalSpacer(height = 15.dp)
        // The two literal values are passed as format arguments to the version string resource, so
        // the shown text changes only if the resource format or these literals change.
        Text(
            text = stringResource(
                id = R.string.profile_about_app_version,
                "1.33",
                37
            ),
            color = AppColors.secondaryText,
            textAlign = TextAlign.Center,
            style = AppTypography.caption
        )
        VerticalSpacer(height = 17.dp)
        Text(
            text = stringResource(id = R.string.profile_about_app_company_info),
            modifier = Modifier.padding(horizontal = 54.dp),
            color = AppColors.secondaryText,
            textAlign = TextAlign.Center,
            style = AppTypography.caption
        )
        VerticalSpacer(height = 26.dp)
        // On click, the fixed URL goes through appendFastAuth on the context and is parsed to a
        // Uri. It is then opened with an ACTION_VIEW intent, so the system picks the handling app.
        SettingItemView(
            onClick = {
                val uri = Uri.parse("${context.appendFastAuth("https://service.example/app/offer/user?fast_auth=1")}")
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            },
            title = stringResource(id = R.string.profile_about_app_terms_of_use),
            height = 52.dp,
        )
        // A 1dp gap separates the two setting rows.
        VerticalSpacer(height = 1.dp)
        // This row uses the same flow as the one above, with the privacy policy address.
        SettingItemView(
            onClick = {
                val uri = Uri.parse("${context.appendFastAuth("https://service.example/app/offer/privacy-policy?fast_auth=1")}")
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            },
            title = stringResource(id = R.string.profile_about_app_privacy_policy),
            height = 52.dp,
        )
    }
}
