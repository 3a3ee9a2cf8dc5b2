package app

import app.download.DownloadController
import app.download.TelnetorAudioPlayer
import app.notifications.NotificationsRepository
import to.telnetor.android.App
import to.telnetor.android.domain.interactors.OnlineConfigRepository

/** The running application (the locator's entry point under this import name; see AppHelpers). */
fun getApplicationInstance(): App = App.instance

/** The signed-in user's notifications (built by the container on first use). */
fun getNotificationsRepository(): NotificationsRepository =
    App.instance.appHolder.notificationsRepository.value as NotificationsRepository

/** The signed-in user's downloads (built by the container on first use). */
fun getDownloadController(): DownloadController =
    App.instance.appHolder.downloadController.value as DownloadController

fun getOnlineConfigRepository(): OnlineConfigRepository = App.instance.appHolder.onlineConfigInteractor

/** The signed-in user's audio player (AppContainer builds it with the user's database). */
fun getAudioPlayer(): TelnetorAudioPlayer = App.instance.appHolder.audioPlayer!!
