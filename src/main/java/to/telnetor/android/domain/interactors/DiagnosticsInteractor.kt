/*
 * Reports a diagnostic event through the app's diagnostics reporter. When the event carries
 * metadata, it then runs an ActivateFlow for the given environment on the main dispatcher. Five
 * lazy values are made from DiagnosticsLazyFactory with this interactor and an index from 0 to 4,
 * and each is built only on first access.
 */
package to.telnetor.android.domain.interactors

import app.ui.helpers.AppHelpers
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import to.telnetor.android.data.db.AppDatabase

class DiagnosticsInteractor(private val db: AppDatabase, private val parentCoroutineScope: CoroutineScope) {

    private val lazyPostsDao = lazy(DiagnosticsLazyFactory(this, 0))

    private val lazyCommentsDao = lazy(DiagnosticsLazyFactory(this, 1))

    private val lazyStreamsDao = lazy(DiagnosticsLazyFactory(this, 2))

    private val lazyBlogsDao = lazy(DiagnosticsLazyFactory(this, 3))

    private val lazyMediaDao = lazy(DiagnosticsLazyFactory(this, 4))

    /**
     * A null metadata is reported as 0 and skips the follow-up step below.
     */
    suspend fun trackDiagnosticEvent(subtag: String, message: String, environment: String, severity: Long, metadata: Long?) {
        AppHelpers.diagnosticsReporter().report(
            subtag,
            metadata ?: 0L,
            message = message,
            severity = severity
        )
        if (metadata != null) {
            // The ActivateFlow runs as the withContext block, so this call suspends until it
            // finishes on the main dispatcher.
            withContext(DispatcherProvider.mainDispatcher, ActivateFlow(this, environment, null))
        }
    }
}
