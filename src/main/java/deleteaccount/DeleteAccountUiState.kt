/*
 * Screen state: whether the enter button shows, plus an optional current page.
 */
package deleteaccount

data class DeleteAccountUiState(

    val showEnterButton: Boolean,

    val page: DeleteAccountPage?

)
