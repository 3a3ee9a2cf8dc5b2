package navigation

import androidx.compose.runtime.Composable
import to.telnetor.android.ui.root.`ComposableSingletons$MainActivityKt`

/** MainActivity's content: AppCompatTheme, TelnetorAndroidTheme, white system bars, RootScreen. */
@Composable
fun MainScreen() {
    `ComposableSingletons$MainActivityKt`.`lambda-4`()
}
