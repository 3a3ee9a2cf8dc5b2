package to.telnetor.android.ui.components.smiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import to.telnetor.android.data.db.entities.SmileEntity
import to.telnetor.android.domain.interactors.SmileInteractor

/**
 * Smiles of the comment input's panel. [smiles] starts empty; load() (SmilesPanelViewLoad) emits
 * the stored smiles, and the refresh started here emits them again once the server's list is
 * stored and their images are downloaded.
 */
class SmileViewModel : ViewModel() {

    val smileInteractor: SmileInteractor = interactor

    val smiles = MutableStateFlow<List<SmileEntity>>(emptyList())

    /** The running load() job, cancelled by the next load(). */
    var loadJob: Job? = null

    init {
        // Syncs the server's smiles into the table once per view model, then downloads the image
        // of each smile not on disk yet (the panel draws the file at path). A smile whose image
        // fails keeps its row and is shown without a picture. On IO: the image download blocks
        // the thread it runs on (runInterruptible keeps the caller's dispatcher).
        viewModelScope.launch(Dispatchers.IO) {
            smileInteractor.loadSmiles().onSuccess { items ->
                smiles.emit(items.map { smileInteractor.loadSmileImage(it, false).getOrDefault(it) })
            }
        }
    }

    companion object {
        // One interactor for the app (the panel and SmilesLoaderWork): it keeps the table observed for its whole lifetime.
        val interactor by lazy {
            SmileInteractor(AppHelpers.getTelnetorApi(), AppHelpers.getAppDatabase(), AppHelpers.getCurrentAppConfig())
        }
    }
}
