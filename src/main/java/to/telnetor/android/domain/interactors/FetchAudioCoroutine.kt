/*
 * Wraps the task in a FetchRequest and returns the media access check result.
 */
package to.telnetor.android.domain.interactors

import common.FetchRequest
import common.FetchResult

internal suspend fun AudioFilesInteractor.fetchAudio(task: FetchResult) =
    telnetorApi.checkMediaAccess(FetchRequest(task))
