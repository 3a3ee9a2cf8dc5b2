/*
 * Returns the RootViewModel held by the hosting activity, so every composable in that activity
 * shares one instance; it is built from the Application only when the activity's store does not
 * have one yet.
 */
package to.telnetor.android.extensions

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import to.telnetor.android.ui.root.viewmodels.RootViewModel

@Composable
fun rootViewModel(): RootViewModel {
    val application = LocalContext.current.applicationContext as Application
    // A new factory is made on each call, but viewModel only uses it when the store has no
    // RootViewModel.
    val factory = viewModelFactory {
        initializer { RootViewModel(application) }
    }

    // Precondition: the composition's context must itself be a ComponentActivity, or this cast
    // throws ClassCastException.
    return viewModel<RootViewModel>(
        viewModelStoreOwner = LocalContext.current as ComponentActivity,
        factory = factory
    )
}
