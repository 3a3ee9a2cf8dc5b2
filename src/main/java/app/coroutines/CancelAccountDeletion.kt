/*
 * Asks the repository to cancel a pending account deletion.
 */
package app.coroutines

import network.api.AccountRepository

suspend fun cancelAccountDeletion(repository: AccountRepository) = repository.cancelAccountDeletion()
