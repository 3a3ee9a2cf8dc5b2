/*
 * Reads all smiles through the database DAO and emits them to smiles.
 */
package to.telnetor.android.ui.components.smiles

internal suspend fun SmileViewModel.loadSmiles() {
    val items = smileInteractor.db.smileDao().getAll()
    smiles.emit(items)
}
