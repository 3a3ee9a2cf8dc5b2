package to.telnetor.android.ui.imageview

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import to.telnetor.android.ui.LoadState

/**
 * Moves the image's load state on when its request ends: Empty with the drawable on success,
 * Error with the cause on failure.
 */
class ImageLoadListener(
    private val loadState: MutableState<LoadState<Drawable>>,
) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        loadState.value = LoadState.Empty(result.drawable)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        loadState.value = LoadState.Error(result.throwable)
    }
}
