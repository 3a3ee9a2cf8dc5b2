/*
 * Checks the two token works through AppHelpers' auth repository and session. The first test
 * expires tokens on the backend so that a 401 forces a refresh, which enqueues the unique work
 * "access_token_refresh_work_tag". The WorkManager test driver then releases that work, the test
 * waits for a newer token and for the work to be enqueued again, and checks the new token still
 * loads the user. The second test calls RevokeAuthAccessTokenWork's doWork directly, with and
 * without an access token, and expects the session to end.
 */
package to.telnetor.android.domain.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.domain.work.unauth.RevokeAuthAccessTokenWork

@RunWith(RobolectricTestRunner::class)
class TokenWorkersTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * Getters, so each use reads the current context and repository.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val auth get() = AppHelpers.getAuthRepository()

    /** An expired access token is refreshed on the 401, which schedules the weekly refresh work; run, it renews the tokens again. */
    @Test
    fun refreshWorkScheduledOnRefreshRenewsTheTokens() {
        SignIn.phone()
        val first = auth.getAccessToken()
        TestHost.backend.expireAccessTokens()
        // Succeeds only because the 401 on the expired token leads to a refresh and a retry.
        assertTrue(runBlocking { AppHelpers.authSession.loadCurrentUser() }.isSuccess)
        val second = auth.getAccessToken()
        assertNotEquals(first, second)

        // single() fails unless exactly one work exists under that unique name.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("access_token_refresh_work_tag").get().single()
        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        // Marking both the constraints and the initial delay as met makes the test driver run the
        // work now, without waiting for its delay.
        driver.setAllConstraintsMet(work.id)
        driver.setInitialDelayMet(work.id)
        SignIn.await("refresh work") { auth.getAccessToken() != second }
        // The refresh it made schedules the next one afresh (REPLACE).
        SignIn.await("rescheduled") {
            // After its run, the name must hold exactly one work, and that work must be ENQUEUED
            // again.
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("access_token_refresh_work_tag").get().map { it.state } == listOf(WorkInfo.State.ENQUEUED)
        }
        assertTrue(runBlocking { AppHelpers.authSession.loadCurrentUser() }.isSuccess)
    }

    /** The revoke work makes the backend forget the token and its refresh token; a missing token fails the work. */
    @Test
    fun revokeWorkEndsTheSession() {
        SignIn.phone()
        // Builds the worker with the given input pairs and calls doWork directly, so WorkManager's
        // queue is not involved.
        fun run(vararg data: Pair<String, String>) =
            runBlocking { TestListenableWorkerBuilder<RevokeAuthAccessTokenWork>(context).setInputData(workDataOf(*data)).build().doWork() }
        // With no access_token in the input, the work returns failure.
        assertEquals(ListenableWorker.Result.failure(), run())
        assertEquals(ListenableWorker.Result.success(), run("access_token" to auth.getAccessToken()!!))
        assertTrue(runBlocking { AppHelpers.authSession.loadCurrentUser() }.isFailure)
        // The wait's result is asserted, so the wait must end with the user signed out.
        assertTrue(SignIn.await("signed out") { !auth.isLoggedIn() })
    }
}
