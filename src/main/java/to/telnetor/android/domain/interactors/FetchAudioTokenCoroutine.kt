/*
 * Checks media access for the audio unit type only, sending that type's API value with the wrapped
 * task.
 */
package to.telnetor.android.domain.interactors

import common.FetchRequest
import common.FetchResult
import mappers.toApiValue
import app.media2.PostUnitType

private suspend fun AudioFilesInteractor.fetchAudioToken(task: FetchResult) =
    telnetorApi.checkMediaAccessByType(PostUnitType.AUDIO.toApiValue(), FetchRequest(task))
