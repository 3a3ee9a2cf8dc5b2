/*
 * A debug screen that lays out centred buttons, each firing one action: a test request through the
 * view model, navigation to a post route, a root event, a photo row delete, a database garbage
 * collection, and starting or stopping the smiles loader work. The hosting lifecycle's events are
 * passed to the view model, and the snackbar state created in the column is handed to the
 * background collection job so it can report when it finishes.
 */
package to.telnetor.android.ui.debug.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.work.WorkManager
import app.ui.helpers.AppHelpers
import db.DbHelpers
import ru.pelraro.toolkit.concurrent.ThreadPool
import app.cache.entities.PostIdImpl
import app.navigation.PostRoutes
import to.telnetor.android.domain.services.DbGCService
import to.telnetor.android.domain.work.SmilesLoaderWork
import to.telnetor.android.ui.components.TextButton
import to.telnetor.android.ui.components.rememberSnackbarAppState
import to.telnetor.android.ui.debug.viewmodels.DebugScreenViewModel
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.android.ui.root.viewmodels.RootEvent

@Composable
fun DebugScreen(
    navController: NavController,
    viewModel: DebugScreenViewModel = viewModel(),
) {
    // Each lifecycle event of the hosting owner goes to the view model's lifecycleHelper along
    // with that owner.
    OnLifecycleEvent { owner, event -> viewModel.lifecycleHelper(owner, event) }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Remembered across recompositions, so the garbage collection job reports to the same
        // snackbar state that existed when the button was tapped.
        val snackbarAppState = rememberSnackbarAppState()

        TextButton(text = "Test http read request", onClick = { viewModel.onTestRequest() })
        // The route is built from a PostIdImpl whose only non-null argument is 1L.
        TextButton(
            text = "Post Screen",
            onClick = {
                navController.navigate(
                    PostRoutes.postRoute(PostIdImpl(null, 1L, null))
                )
            }
        )
        TextButton(
            text = "Оценить",
            onClick = {
                AppHelpers.getAppHolder().rootInteractor.sendEventAsync(RootEvent.FavoriteBlogsRequired)
            }
        )

        // Deletes the screen's photo row; does nothing while no photo is set.
        TextButton(
            text = "Clear",
            onClick = {
                viewModel.photo.value?.let {
                    // The photo value is read when the button is tapped, so the row removed is
                    // whichever photo is set at that moment.
                    AppHelpers.getAppDatabase().photoDao().deleteRow(it)
                }

            })
        // The gcInProgress check drops taps while a collection is already running, so repeated taps
        // never start a second gc.
        TextButton(
            text = "GC!!",
            onClick = {
                if (DbGCService.gcInProgress) return@TextButton
                // Run the collection off the main thread, then report back on the main handler
                ThreadPool.execute(ThreadPool.Priority.LOWEST) {
                    DbHelpers.runDbGarbageCollection()
                    // Posting through mainHandler moves the snackbar back to the main thread, and
                    // the snackbar only appears once the collection has returned.
                    ThreadPool.mainHandler.post(SnackbarRunnable(snackbarAppState))
                }
            })


        Column {
            Text(text = "LoadSmiles")
            Row {
                TextButton(text = "Start", onClick = { SmilesLoaderWork.enqueue() })
                // Cancels every work request carrying this tag, whichever code enqueued it.
                TextButton(
                    text = "Stop",
                    onClick = {
                        WorkManager.getInstance(AppHelpers.getContext()).cancelAllWorkByTag("smiles_loader_work_tag")
                    })
            }
        }
    }
}
