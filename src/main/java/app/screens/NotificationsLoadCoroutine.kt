/*
 * Suspends while a Compose snapshot flow over configDeleting is passed to
 * LoadNotificationsCoroutine, together with the view model and the notifications list.
 */
package app.screens

import L.A_2
import androidx.compose.runtime.snapshotFlow
import app.channel.A0_2
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel

/**
 * Строит поток снимков по [configDeleting] и обрабатывает его значения в [LoadNotificationsCoroutine].
 */
private suspend fun loadNotificationsCoroutine(
    notifications: List<*>,
    flowFunction: NotificationsScreenViewModel,
    configDeleting: A_2,
) {
    // snapshotFlow reruns EntityDeleteAdapter whenever the snapshot state it reads changes, and
    // emits a result only when it differs from the last one.
    val channelResult = A0_2.n(snapshotFlow(EntityDeleteAdapter(configDeleting, 0)))
    A0_2.j(channelResult, LoadNotificationsCoroutine(flowFunction, notifications))
}
