/*
 * Lists the kinds of uploaded file.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

/**
 * Each lowercase constant name is exactly that value's name() text.
 */
@Keep
enum class UploadFileType {
    unknown,
    file,
    audio,
    image,
    avatar
}
