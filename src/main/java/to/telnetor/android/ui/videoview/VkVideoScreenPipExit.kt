/*
 * When isPip, waits for the first false picture-in-picture value, then calls u on navController.
 */
package to.telnetor.android.ui.videoview

import kotlinx.coroutines.flow.first

internal suspend fun exitOnPictureInPictureEnd(isPip: Boolean, navController: androidx.navigation.n_2) {
    if (isPip) {
        dispatchers.isInPictureInPicture
            .first { !it }
        navController.u()
    }
}
