/*
 * Builds the contacts screen as one column: a toolbar whose back button pops the back stack, a
 * search field, a row of sorting buttons and a lazy list of contacts. The sorting options come
 * from the view model's contactsState, and the rows come from its data source's countStateView.
 * Search edits and sorting taps go back to the view model as UI events, and the view model updates
 * the state that is shown here.
 */
package to.telnetor.android.ui.messages.contacts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.navigation.RouteUtils
import app.ui.common2.asString
import app.ui6.UserItemViewState
import contacts.ui.SearchQueryChanged
import contacts.ui.SortingChanged
import to.telnetor.android.R
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.ui.components.BSettingsToolBar
import to.telnetor.android.ui.components.SizedPhotoAvatarImage
import to.telnetor.android.ui.components.Spacer

/**
 * The contacts (route "Contacts", from the chat list's toolbar), drawn from what
 * ContactsScreenViewModel serves: the paged contacts, the search query and the sorting; a contact
 * opens the dialog with that user.
 */
@Composable
fun ContactsScreen(navController: NavController) {
    val viewModel = viewModel<ContactsScreenViewModel>()
    val sortDialog = viewModel.contactsState.collectAsState().value.sortDialogState
    // The query text is held in the composition, not read back from the view model, and starts
    // empty each time the screen is composed anew. Each edit updates it and is also sent on as
    // SearchQueryChanged.
    val query = remember { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        BSettingsToolBar(onBackClick = { navController.popBackStack() }, title = stringResource(R.string.contacts_title))
        TextField(
            value = query.value,
            onValueChange = {
                query.value = it
                viewModel.onUiEvent(SearchQueryChanged(it))
            },
            placeholder = { Text(stringResource(R.string.contacts_search_hint)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Row {
            // There is one button per sorting option. The selected option's button is disabled, so
            // a tap only ever asks for a different sorting.
            sortDialog.items.forEach { item ->
                TextButton(onClick = { viewModel.onUiEvent(SortingChanged(item)) }, enabled = item != sortDialog.selected) {
                    Text(item.text.asString())
                }
            }
        }
        // Reading this state makes the list recompose when the count or items change.
        val contacts = viewModel.dataSource.countStateView.collectAsState().value
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Rows are built by index, and each item must be a UserItemViewState or the cast
            // throws.
            items(contacts.count()) { index ->
                val user = contacts.get(index) as UserItemViewState
                // A tap opens the "Chat" route with the contact's id as its user_id parameter.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .clickable { navController.navigate(RouteUtils.appendQueryParam("Chat", "user_id", user.id)) }
                        .padding(16.dp, 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The 30 dp avatar is clipped to a circle.
                    SizedPhotoAvatarImage(photo = user.avatar, imageSize = 30.dp, modifier = Modifier.size(30.dp).clip(CircleShape))
                    Spacer(width = 10.dp)
                    Text(user.text, style = AppTypography.bodyMedium, maxLines = 1)
                }
            }
        }
    }
}
