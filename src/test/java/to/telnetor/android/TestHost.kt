package to.telnetor.android

import backend.BackendStub

/**
 * What a test needs before the app starts (call [start] from @BeforeClass): the backend stand-in,
 * with every host of the app pointed at it through the `telnetor.host.*` system properties that
 * ApiEnvironment.LOCAL reads.
 */
object TestHost {
    val backend: BackendStub by lazy {
        BackendStub.start(0).also { stub ->
            stub.hostUrls().forEach { (name, url) -> System.setProperty("telnetor.host.$name", url) }
        }
    }

    fun start(): BackendStub = backend
}
