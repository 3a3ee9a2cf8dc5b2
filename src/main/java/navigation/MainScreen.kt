package navigation

import androidx.compose.runtime.Composable
import to.telnetor.android.ui.root.ComposableSingletonsMainActivity

/** MainActivity's content: AppCompatTheme, TelnetorAndroidTheme, white system bars, RootScreen. */
@Composable
fun MainScreen() {
    ComposableSingletonsMainActivity.`lambda-4`()
}
