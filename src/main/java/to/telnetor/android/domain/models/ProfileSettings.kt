package to.telnetor.android.domain.models

import androidx.annotation.Keep
import java.io.File

/**
 * A plain class, so equality is by identity; both directories start null.
 */
@Keep
class ProfileSettings {
    /**
     * Путь к директории для сохранения аудио файлов.
     */
    var audioStorage: File? = null

    /**
     * Путь к директории для сохранения видео файлов.
     */
    var videoStorage: File? = null
}
