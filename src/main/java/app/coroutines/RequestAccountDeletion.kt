/*
 * Asks the repository to start deleting the account.
 */
package app.coroutines

import network.api.AccountRepository

suspend fun requestAccountDeletion(repository: AccountRepository) = repository.requestAccountDeletion()
