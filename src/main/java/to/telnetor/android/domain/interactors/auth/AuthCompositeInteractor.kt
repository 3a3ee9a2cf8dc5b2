/*
 * Logs a user in by one of three routes (login and password with captcha, stored credentials, or
 * an external provider token), then loads shared profile and feed data before marking the session
 * authenticated. Each token overload runs its login call, then afterObtainToken, and enqueues
 * post-auth work only if both finished without throwing. afterObtainToken relies on
 * requestCommonData and, when that fails, cancels tagged work, revokes the token, clears cookies,
 * logs out and rethrows.
 */
package to.telnetor.android.domain.interactors.auth

import android.webkit.CookieManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import di.AppContainer
import feed.FeedOffset
import java.util.concurrent.TimeUnit
import login.LoginMethod.LoginCredentials
import to.telnetor.android.audioplayer.DownloadService
import to.telnetor.android.domain.interactors.feed.FeedInteractor
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.domain.services.FcmService
import to.telnetor.android.domain.work.auth.NotificationsUpdateRemoteStateWork
import to.telnetor.android.domain.work.auth.UserRelatedWork
import to.telnetor.android.domain.work.content.PostAuthPrefetchContentWork
import to.telnetor.android.domain.work.unauth.RevokeAuthAccessTokenWork
import to.telnetor.android.ui.login.models.AuthType

/**
 * Composite interactor for authentication and initial data loading.
 * Combines auth, profile, and feed requests after a token is obtained.
 */
class AuthCompositeInteractor {

    /**
     * Declared var because requestCommonData reassigns these from AppContainer.
     */
    var authInteractor: AuthInteractor = AppContainer.authInteractor()
    var profileInteractor: ProfileInteractor = AppContainer.profileInteractor()
    private var feedInteractor: FeedInteractor =
        FeedInteractor(AppContainer.database(), AppContainer.telnetorApi())

    suspend fun token(
        login: String,
        password: String,
        captcha: String
    ): Result<Unit> = runCatching {
        // getOrThrow turns a failed login Result into an exception caught by runCatching, so
        // afterObtainToken and enqueuePostAuthWork are skipped.
        authInteractor.loginWithCredentials(login, password, captcha).getOrThrow()
        // Only this credential route sets requireName to true; the other two pass false.
        afterObtainToken(requireName = true)
    }.onSuccess {
        // Runs only when login and afterObtainToken both completed.
        enqueuePostAuthWork()
    }

    suspend fun token(cred: LoginCredentials): Result<Unit> = runCatching {
        authInteractor.loginWithToken(cred).getOrThrow()
        afterObtainToken(requireName = false)
    }.onSuccess {
        enqueuePostAuthWork()
    }

    suspend fun token(
        type: AuthType,
        token: String,
        tokenSecret: String?,
        captcha: String
    ): Result<Unit> = runCatching {
        authInteractor.loginWithProvider(type, token, tokenSecret, captcha).getOrThrow()
        afterObtainToken(requireName = false)
    }.onSuccess {
        enqueuePostAuthWork()
    }

    suspend fun afterObtainToken(requireName: Boolean) {
        // On failure the session is rolled back and the error is rethrown
        requestCommonData()
            .onFailure {
                // Cancelling by tag also removes a PostAuthPrefetchContentWork request enqueued
                // earlier with the same tag.
                WorkManager.getInstance(AppContainer.app()).cancelAllWorkByTag("smiles_loader_work_tag")
                WorkManager.getInstance(AppContainer.app()).cancelAllWorkByTag(
                    "post_auth_prefetch_content_work_tag")
                // The token is read and revoked before logout runs.
                authInteractor.getAccessToken()?.let { RevokeAuthAccessTokenWork.invoke(it) }
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
                authInteractor.logout()
                authInteractor.refresh()
            }
            .getOrThrow()
        // The flag is written only once common data has loaded, since a failure above rethrows
        // first.
        profileInteractor.getProfile().edit {
            requireNameAfterLogin = requireName
        }
    }

    suspend fun requestCommonData(): Result<Unit> = runCatching {
        profileInteractor.refresh().getOrThrow()
        // After poster.reset, the three interactors are fetched from AppContainer again rather
        // than reusing the earlier references.
        val poster = AppContainer.app().appHolder
        poster.reset()
        FcmService.setupIfNeeded(poster.application)
        NotificationsUpdateRemoteStateWork.enqueue()
        DownloadService.restartOnAuth()
        authInteractor = AppContainer.authInteractor()
        profileInteractor = AppContainer.profileInteractor()
        feedInteractor = FeedInteractor(AppContainer.database(), AppContainer.telnetorApi())
        // Asks for 60 items from offset 0; a failure here fails the whole Result and triggers the
        // rollback in afterObtainToken.
        feedInteractor.prefetchFeedPage(60, FeedOffset(0)).getOrThrow()
    }

    fun enqueuePostAuthWork() {
        // The session is marked authenticated only after the login route succeeded.
        AppContainer.app().appHolder.session.auth()
        // Runs only on a non-roaming network and retries with linear backoff starting at 60
        // seconds.
        val work = OneTimeWorkRequest.Builder(PostAuthPrefetchContentWork::class.java)
            .addTag("post_auth_prefetch_content_work_tag")
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.NOT_ROAMING)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 60, TimeUnit.SECONDS)
            .build()
        WorkManager.getInstance(AppContainer.app()).enqueue(work)
    }
}
