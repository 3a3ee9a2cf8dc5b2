/*
 * Builds the activity's content as nested composable lambdas. The AppCompat theme wraps the app
 * theme. That wraps a full-size surface showing the root screen.
 */
package to.telnetor.android.ui.root

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.accompanist.appcompattheme.AppCompatTheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import to.telnetor.android.theme.TelnetorAndroidTheme
import to.telnetor.android.ui.root.screens.RootScreen

internal object ComposableSingletonsMainActivity {
    val `lambda-1`: @Composable () -> Unit = {
        RootScreen()
    }

    /**
     * Sets both system bars to white each time this lambda composes. The surface takes its
     * background from the theme that lambda-3 applies around it.
     */
    val `lambda-2`: @Composable () -> Unit = {
        val systemUiController = rememberSystemUiController()
        val color = Color.White
        systemUiController.setSystemBarsColor(color = color)
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background, content = `lambda-1`)
    }

    val `lambda-3`: @Composable () -> Unit = {
        TelnetorAndroidTheme(content = `lambda-2`)
    }

    val `lambda-4`: @Composable () -> Unit = {
        AppCompatTheme(content = `lambda-3`)
    }
}
