/*
 * Passes each received list unchanged to the repository's onItemsLoaded callback.
 */
package to.telnetor.android.domain.interactors

class ListForwarder(
    private val repository: MediaAccessRepository,
    private val kind: Int,
) : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        repository.onItemsLoaded(list as List<Nothing>)
    }
}
