package to.telnetor.android.ui.author.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import app.ui.helpers.AppHelpers
import concurrency.AppSchedulers
import kotlinx.coroutines.withContext
import to.telnetor.android.data.network.models.TargetResponse
import to.telnetor.android.extensions.simpleCall
import to.telnetor.android.theme.BodyTextStyle
import to.telnetor.android.theme.TitleTextStyle

/**
 * The author page's donate action (the Donate event of PostEditorAction mode 0): the blog's donation
 * targets, as the server gives them; a target's click opens its payment page (DonatePaymentHandler's
 * route DonatPayment/{blog_server_id}/{target_server_id}).
 */
@Composable
fun AuthorTargets(blogServerId: String, navController: NavController, onClose: () -> Unit) {
    val targets by produceState<List<TargetResponse>>(emptyList(), blogServerId) {
        val loaded = simpleCall { AppHelpers.api().fetchTargets(blogServerId) }.getOrNull()?.data.orEmpty()
        // The answer may resume on the network thread: the state is written on the main thread.
        withContext(AppSchedulers.mainDispatcher) { value = loaded }
    }
    Dialog(onClose) {
        Surface {
            Column(Modifier.padding(vertical = 16.dp)) {
                targets.forEach { target ->
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clickable {
                                onClose()
                                navController.navigate("DonatPayment/$blogServerId/${target.id}")
                            }
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                    ) {
                        Text(target.description, style = TitleTextStyle)
                        Text("${target.currentSum} / ${target.targetSum}", style = BodyTextStyle)
                    }
                }
            }
        }
    }
}
