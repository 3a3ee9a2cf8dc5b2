/*
 * Uploads an image file while reporting progress and the final result through a state flow.
 * startAddImage runs uploadImage in the caller's scope and feeds each reported state into a
 * MutableStateFlow that starts at zero progress. It returns the launched job together with a flow
 * derived from that state.
 */
package to.telnetor.android.domain.interactors

import api.UploadImgApi as MediaApi
import dispatch.DispatcherProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import state.ProgressState
import to.telnetor.android.data.network.models.AddImageResponse
import to.telnetor.android.extensions.simpleCall
import to.telnetor.android.utils.coroutines.ProgressJob
import upload.ProgressRequestBody

class MediaInteractor(
    private val api: MediaApi
) {

    fun startAddImage(
        imageFile: File,
        coroutineScope: CoroutineScope,
    ): ProgressJob<AddImageResponse> {
        val progressFlow = MutableStateFlow<ProgressState<AddImageResponse>>(ProgressState.Progress(0f))

        val coroutineJob = coroutineScope.launch(DispatcherProvider.dispatcher) {
            uploadImage(
                file = imageFile,
                observer = { newState ->
                    // Once a final state is set, later updates are ignored
                    val currentProgress = progressFlow.value
                    if (currentProgress is ProgressState.Progress) {
                        // compareAndSet drops this update if another state replaced the one just
                        // read, so a racing update cannot overwrite a final state.
                        progressFlow.compareAndSet(currentProgress, newState)
                    }
                }
            )
        }

        coroutineJob.invokeOnCompletion { exception ->
            if (exception != null) {
                // Cancellation also arrives here as an exception, so a cancelled upload ends as a
                // failed Done.
                progressFlow.value = ProgressState.Done(Result.failure(exception))
            }
        }

        return ProgressJob(
            job = coroutineJob,
            flow = coil.a_2.k(progressFlow)
        )
    }

    suspend fun uploadImage(
        file: File,
        observer: (ProgressState<AddImageResponse>) -> Unit,
    ): Result<AddImageResponse> {
        val body = ProgressRequestBody(file, "image/jpg".toMediaType()) { uploadedBytes ->
            observer(ProgressState.Progress(uploadedBytes.toFloat() / file.length()))
        }

        val response = simpleCall { api.addImage(body) }

        // Done is sent for failed responses too, so the observer gets a final state before the
        // result is returned.
        observer(ProgressState.Done(response))

        return response
    }

}
