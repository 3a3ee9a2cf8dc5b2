package to.telnetor.android.domain.interactors

import common.FetchRequest
import common.FetchResult
import mappers.toApiValue
import app.media2.MediaType2

/**
 * Unlike fetchAudio, this restricts the access check to the audio media type.
 */
private suspend fun AudioFilesInteractor.fetchAudioToken(task: FetchResult) =
    telnetorApi.checkMediaAccessByType(MediaType2.AUDIO.toApiValue(), FetchRequest(task))
