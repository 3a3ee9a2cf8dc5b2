package deleteaccount

/**
 * A page the delete-account screen shows over its main content (DeleteAccountUiState.page), e.g.
 * DeleteAccountSuccess.
 */
interface DeleteAccountPage
