package app.download

/**
 * Data class, so equality and hashCode compare all four fields, not only id.
 */
data class DownloadSession(
    val id: Int,
    val updNotificationChannel: cc.j_2,
    val rootJob: ac.k0_2,
    val nonUpdNotificationJob: ac.B0_2
)
