package to.telnetor.android.domain.interactors

/**
 * Passes a list either to the interactor itself or to its position interactor, depending on [id].
 */
class ListConsumer(
    val listState: AudioFilesInteractor,
    val id: Int
) : (List<*>) -> Unit {

    override fun invoke(it: List<*>) {
        // Ids 0, 3 and 4 go to runInTransaction; 1, 2 and any other id go to the position
        // interactor.
        when (id) {
            0 -> listState.runInTransaction(it)
            1 -> listState.postUnitPositionInteractor.update(it)
            2 -> listState.postUnitPositionInteractor.update(it)
            3 -> listState.runInTransaction(it)
            4 -> listState.runInTransaction(it)
            else -> listState.postUnitPositionInteractor.update(it)
        }
    }
}
