/*
 * Enumerates the backend environments and implements AppConfig. Each entry bundles the hosts for
 * the client API, pririnexUri, share link, widgets, websocket, and file and image uploads, plus
 * the websocket origin and referer values. PROD, DEV and RC use fixed hosts. LOCAL reads every
 * host from system properties once, when the enum class initializes, so later property changes do
 * not reach it. installDefault chooses LOCAL over PROD by looking for the clientApi property.
 */
package app.server

import app.timesync.AppConfig

/**
 * Because widgetsHost is mutable, a later change to it leaves defaultWidgetHost at the value given
 * at construction.
 */
@Suppress("MagicNumber")
enum class ApiEnvironment(
    override val clientApi: String,
    override val pririnexUri: String,
    val shareLink: String,
    var widgetsHost: String,
    val defaultWidgetHost: String = widgetsHost,
    val wsUrl: String,
    val wsOriginHeader: String,
    val referer: String,
    val uploadFilesApi: String,
    val uploadImgApi: String,
) : AppConfig {
    PROD(
        clientApi = "https://api.portal.example",
        pririnexUri = "https://stat.portal.example/send/",
        shareLink = "https://portal.example",
        widgetsHost = "https://widgets.portal.example",
        wsUrl = "wss://pubsub.portal.example/connection/websocket?format=protobuf",
        wsOriginHeader = "https://portal.example",
        referer = "https://portal.example",
        uploadFilesApi = "https://upload.portal.example",
        uploadImgApi = "https://uploadimg.portal.example",
    ),
    /**
     * DEV and RC both keep the PROD wsOriginHeader rather than a host of their own.
     */
    DEV(
        clientApi = "https://api.portal-staging.example",
        pririnexUri = "https://stat.portal-staging.example/send/",
        shareLink = "https://portal-staging.example",
        widgetsHost = "https://widgets.portal-staging.example",
        wsUrl = "wss://pubsub.portal-staging.example/connection/websocket?format=protobuf",
        wsOriginHeader = "https://portal.example",
        referer = "https://portal-staging.example",
        uploadFilesApi = "https://upload.portal-staging.example",
        uploadImgApi = "https://uploadimg.portal-staging.example",
    ),
    RC(
        clientApi = "https://api.portal-preview.example",
        pririnexUri = "https://stat.portal-preview.example/send/",
        shareLink = "https://portal-preview.example",
        widgetsHost = "https://widgets.portal-preview.example",
        wsUrl = "wss://pubsub.portal-preview.example/connection/websocket?format=protobuf",
        wsOriginHeader = "https://portal.example",
        referer = "https://portal-preview.example",
        uploadFilesApi = "https://upload.portal-preview.example",
        uploadImgApi = "https://uploadimg.portal-preview.example",
    ),
    /**
     * A backend on this machine: each host is read from the system property
     * `telnetor.host.<parameter name>` (e.g. telnetor.host.clientApi), set before the first start.
     */
    LOCAL(
        clientApi = localHost("clientApi"),
        pririnexUri = localHost("pririnexUri"),
        shareLink = localHost("shareLink"),
        widgetsHost = localHost("widgetsHost"),
        wsUrl = localHost("wsUrl"),
        wsOriginHeader = localHost("wsOriginHeader"),
        referer = localHost("referer"),
        uploadFilesApi = localHost("uploadFilesApi"),
        uploadImgApi = localHost("uploadImgApi"),
    ),
    ;

    /**
     * Set to true for every environment.
     */
    override val canResizeImage: Boolean = true

    /**
     * Set to false for every environment.
     */
    val fixSsl = false

    /**
     * installDefault is a getter, so the property is checked again on each access rather than
     * stored once.
     */
    companion object {
        /** LOCAL when the local backend's hosts are set (see LOCAL), else PROD. */
        val installDefault: ApiEnvironment
            get() = if (System.getProperty(LOCAL_HOST_PREFIX + "clientApi") != null) LOCAL else PROD
    }
}

/**
 * Shared by LOCAL's host lookups and installDefault's check.
 */
private const val LOCAL_HOST_PREFIX = "telnetor.host."

/**
 * An unset property yields an empty string, so LOCAL's hosts are never null but may be empty.
 */
private fun localHost(name: String): String = System.getProperty(LOCAL_HOST_PREFIX + name, "")
