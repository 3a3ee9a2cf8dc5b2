/*
 * Builds HTTP clients and dynamic-proxy API service objects, and createApi chains the two steps
 * for one interface. createHttpClient sets 30-second timeouts and an interceptor chain, and adds
 * session authentication only when an AuthSession is given. createService checks the base URL and
 * the interface hierarchy, then assembles converter and call-adapter factory lists. It stores
 * those lists with a fresh service cache on a JsonAnnotationArg and returns a Proxy that routes
 * every call to ServiceInvocationHandler. Each createApi call builds its own client, so clients
 * and service caches are never shared between APIs.
 */
package app.coroutines

import android.os.Build
import android.support.v4.media.session.SessionAuthenticator
import apiclient.BuiltinFactory
import apiclient.ServiceInvocationHandler
import apiclient.StringRef
import apicore.JsonAnnotationArg
import app.auth.AuthSession
import app.download.AppHelpers
import app.server.AppNetworkConfig
import config.getCurrentAppConfig
import app.net.json.GsonTypeAdapterFactory
import httpclient.SessionState
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import json.ChatApi
import logout.LogoutInteractor
import media.session.ApiInterceptor
import media.session.DebugInterceptor
import to.telnetor.android.App
import to.telnetor.android.core.configs.AppConfigV1
import okhttp3.HttpUrl.Companion.toHttpUrl

class ApiClientFactory(
	private val logoutInteractor: LogoutInteractor,
	application: App,
	private val gson: ChatApi,
	apiConfig: AppNetworkConfig
) {
	/**
	 * Read once at construction; every createApi call uses this base URL.
	 */
	private val clientApi = apiConfig.clientApi

	fun createHttpClient(config: AppConfigV1, authSession: AuthSession?): SessionState {
		val client = SessionState.Builder().apply {
			val timeoutSeconds = 30L
			connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
			readTimeout(timeoutSeconds, TimeUnit.SECONDS)
			writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
			// Interceptors are registered in this order: app config, user agent, then debug level
			// 0.
			addInterceptor(ApiInterceptor(config))
			addInterceptor(ApiInterceptor(userAgent))
			addInterceptor(DebugInterceptor(0))
			// Anonymous clients (null session) get neither the authenticator nor the session
			// interceptor.
			if (authSession != null) {
				authenticator(SessionAuthenticator(authSession, logoutInteractor))
				addInterceptor(ApiInterceptor(authSession))
			}
			// The config is read on every client build, so toggling the flag affects only clients
			// created afterwards.
			if (getCurrentAppConfig().debug.traceApiOnError) {
				addInterceptor(DebugInterceptor(1))
			}
		}.build()
		return client
	}

	fun createService(url: String, service: Class<*>, httpClient: SessionState): Any {
		val converterFactories = mutableListOf<Any>()
		val callAdapterFactories = mutableListOf<Any>()
		Objects.requireNonNull<String>(url, "baseUrl == null")
		val httpUrl = url.toHttpUrl()
		val pathSegments = httpUrl.pathSegments
		val lastSegment = pathSegments[pathSegments.size - 1]
		if ("" != lastSegment) {
			throw IllegalArgumentException("baseUrl must end in /: $httpUrl")
		}
		converterFactories.add(GsonTypeAdapterFactory(gson))
		val environment = StringRef.environment
		val platform = StringRef.platform
		// callAdapterFactories is always empty here, so this list holds only the platform
		// defaults.
		val callAdapterFactoriesEtc = ArrayList<Any>(callAdapterFactories)
		callAdapterFactoriesEtc.addAll(
			platform.defaultCallAdapterFactories(environment)
		)

		val defaultConverterFactories = platform.defaultConverterFactories()
		// Capacity covers the builtin factory, the custom ones and the defaults. The list order is
		// builtin, then Gson-backed, then platform defaults.
		val converterFactoriesEtc = ArrayList<Any>(converterFactories.size + 1 + defaultConverterFactories.size)
		converterFactoriesEtc
			.add(
				BuiltinFactory(0)
			)
		converterFactoriesEtc
			.addAll(
				converterFactories
			)
		converterFactoriesEtc
			.addAll(
				defaultConverterFactories
			)

		// Wrapped as read-only so the lists stored on the service object cannot be altered later.
		val converterFactoryList = Collections.unmodifiableList(converterFactoriesEtc)
		val callAdapterFactoryList = Collections.unmodifiableList(callAdapterFactoriesEtc)
		val retrofit = JsonAnnotationArg()
		// Each createService call gets its own cache, so per-method state is not shared across
		// services.
		retrofit.serviceCache = ConcurrentHashMap()
		retrofit.httpClient = httpClient
		retrofit.baseUrl = httpUrl
		retrofit.converterFactories = converterFactoryList
		retrofit.callAdapterFactories = callAdapterFactoryList
		retrofit.environment = environment
		if (!service.isInterface) {
			throw IllegalArgumentException("API declarations must be interfaces.")
		} else {
			// Every interface in the service hierarchy must be free of type parameters
			val queue = ArrayDeque<Class<*>>(1)
			queue.add(service)
			while (!queue.isEmpty()) {
				// Breadth-first walk over the interface and all its super-interfaces. For
				// interface A : B<String>, B declares a type parameter, so the message reads "Type
				// parameters are unsupported on B which is an interface of A".
				val candidate = queue.removeFirst()
				if (candidate.typeParameters.isNotEmpty()) {
					val message = StringBuilder("Type parameters are unsupported on ").append(candidate.name)
					if (candidate != service) {
						message.append(" which is an interface of ").append(service.name)
					}
					throw IllegalArgumentException(message.toString())
				}
				Collections.addAll(queue, *candidate.interfaces)
			}
			// The proxy implements only the requested interface and is created with that
			// interface's class loader.
			return Proxy.newProxyInstance(
				service.classLoader,
				arrayOf(service),
				ServiceInvocationHandler(retrofit, service)
			)
		}
	}

	/**
	 * Builds a fresh HTTP client per call, so two APIs never share interceptors or authenticator
	 * state.
	 */
	fun createApi(config: AppConfigV1, service: Class<*>, authSession: AuthSession?): Any {
		val httpClient = createHttpClient(config, authSession)
		val api = createService(clientApi, service, httpClient)
		return api
	}

	companion object {
		/**
		 * Evaluated once per process. The system "http.agent" property wins, and the fixed prefix
		 * plus the build fingerprint is used only when that property is null.
		 */
		val userAgent: String =
			System.getProperty("http.agent") ?: AppHelpers.concatStrings("org.example.mobile 3.5.9 ", Build.FINGERPRINT)
	}
}
