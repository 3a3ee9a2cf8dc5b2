package media

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.domain.interactors.OnlineConfigRepository

/**
 * The post editor's add-content menu: images/videos picked from the gallery, files from the
 * document picker, or a poll. The view model sets the three callbacks once its editors exist;
 * until then a pick reaches nothing.
 */
class MediaPicker(
    val context: Context,
    val scope: CoroutineScope,
    val configInteractor: OnlineConfigRepository,
) {
    var onMediaChosen: (List<Uri>) -> Unit = {}
    var onFilesPicked: (List<Uri>) -> Unit = {}
    var onPollClick: () -> Unit = {}
}
