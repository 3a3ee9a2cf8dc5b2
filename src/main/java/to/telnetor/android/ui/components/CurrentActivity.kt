package to.telnetor.android.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity

/** The activity this composition runs in (MainActivity is an AppCompatActivity, so a FragmentActivity). */
@Composable
fun currentActivity(): FragmentActivity = LocalContext.current as FragmentActivity
