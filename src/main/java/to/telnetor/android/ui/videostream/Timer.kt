package to.telnetor.android.ui.videostream

import strings.StringRef

/**
 * Таймер при отсчете до начала.
 *
 * @param startTime Time in milliseconds from unix epoch.
 */
data class Timer(
    val startTime: Long,
    val expiredText: StringRef,
) : StreamFlag
