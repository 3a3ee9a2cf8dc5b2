/*
 * Enumerates the backend environments, each constant bundling a full set of endpoints: the REST
 * base address, the pririnexUri send address, share-link and widgets hosts, the protobuf websocket
 * address with its Origin and Referer values, and the image and file upload hosts. canResizeImage
 * and fixSsl are getters that give the same value for every constant.
 */
package to.telnetor.android.core.configs

import api.ApiConfig

/**
 * clientApi and pririnexUri override ApiConfig, so code holding only an ApiConfig sees those two
 * plus canResizeImage; the other seven fields are reachable only through this enum type.
 */
enum class TelnetorApiConfig(
    override val clientApi: String,
    override val pririnexUri: String,
    val shareLink: String,
    val widgetsHost: String,
    val wsUrl: String,
    val wsOriginHeader: String,
    val referer: String,
    val uploadImgApi: String,
    val uploadFilesApi: String,
) : ApiConfig {
    /**
     * PROD uses the base domain directly, and its shareLink, wsOriginHeader and referer are the
     * same address.
     */
    PROD(
        clientApi = "https://api.service.example",
        pririnexUri = "https://stat.service.example/send/",
        shareLink = "https://service.example",
        widgetsHost = "https://widgets.service.example",
        wsUrl = "wss://pubsub.service.example/connection/websocket?format=protobuf",
        wsOriginHeader = "https://service.example",
        referer = "https://service.example",
        uploadImgApi = "https://uploadimg.service.example",
        uploadFilesApi = "https://upload.service.example",
    ),
    /**
     * DEV, and RC below, keep PROD's wsOriginHeader while every other field moves to its own
     * environment subdomain.
     */
    DEV(
        clientApi = "https://api.service.alpha.example",
        pririnexUri = "https://stat.service.alpha.example/send/",
        shareLink = "https://service.alpha.example",
        widgetsHost = "https://widgets.service.alpha.example",
        wsUrl = "wss://pubsub.service.alpha.example/connection/websocket?format=protobuf",
        wsOriginHeader = "https://service.example",
        referer = "https://service.alpha.example",
        uploadImgApi = "https://uploadimg.service.alpha.example",
        uploadFilesApi = "https://upload.service.alpha.example"
    ),
    RC(
        clientApi = "https://api.service.rc.example",
        pririnexUri = "https://stat.service.rc.example/send/",
        shareLink = "https://service.rc.example",
        widgetsHost = "https://widgets.service.rc.example",
        wsUrl = "wss://pubsub.service.rc.example/connection/websocket?format=protobuf",
        wsOriginHeader = "https://service.example",
        referer = "https://service.rc.example",
        uploadImgApi = "https://uploadimg.service.rc.example",
        uploadFilesApi = "https://upload.service.rc.example"
    ),
    /**
     * DEV_MAIL is the only constant whose wsOriginHeader differs from PROD's.
     */
    DEV_MAIL(
        clientApi = "https://api.alpha.staging.example",
        pririnexUri = "https://stat.alpha.staging.example/send/",
        shareLink = "https://alpha.staging.example",
        widgetsHost = "https://widgets.alpha.staging.example",
        wsUrl = "wss://pubsub.staging.example/connection/websocket?format=protobuf",
        wsOriginHeader = "https://tv.staging.example",
        referer = "https://alpha.staging.example",
        uploadImgApi = "https://uploadimg.alpha.staging.example",
        uploadFilesApi = "https://upload.alpha.staging.example"
    );

    /**
     * Returns true for every constant, since the getter never looks at the instance.
     */
    override val canResizeImage: Boolean
        get() = true

    /**
     * Always false; as a getter rather than a constructor parameter, it cannot differ per constant
     * without changing this line.
     */
    val fixSsl: Boolean
        get() = false

}
