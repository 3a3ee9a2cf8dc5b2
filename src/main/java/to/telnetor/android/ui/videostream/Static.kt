package to.telnetor.android.ui.videostream

import strings.StringRef

/** Текст без таймера. */
data class Static(
    val text: StringRef,
) : StreamFlag
