/*
 * Robolectric tests of app start-up on a fixed 360x640dp screen. They cover the login destination
 * and its first dialog, the request that follows once consent is stored, and the awake worker,
 * which must be enqueued exactly once and succeed when run directly. Every test shares
 * TestCloud.server and ends with stopKoin so the next test's application can start a fresh Koin
 * context.
 */
package life.roehl.home

import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.runBlocking
import life.roehl.home.workers.PeriodicalAwakeWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {
    private val server = TestCloud.server

    @After fun stop() = stopKoin()

    @Test
    fun startShowsTheLoginScreenWithThePrivacyPolicyFirst() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Idling the main looper runs the posted navigation and dialog work before the assertions
        // read the destination and the latest dialog.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.login, activity.navHostFragment!!.navController.currentDestination?.id)
        assertNotNull(activity.findViewById(R.id.text_sign_in))
        // No consent is stored yet, so the latest dialog is expected to carry the positive button.
        assertNotNull(ShadowDialog.getLatestDialog()?.findViewById(R.id.txt_positive))
    }

    @Test
    fun afterConsentTheLoginScreenAsksForTheAppVersion() {
        // commit writes the flag synchronously before the activity is built, so the login screen
        // starts with consent already given.
        RuntimeEnvironment.getApplication().getSharedPreferences("ROEHL", 0).edit()
            .putBoolean("PRIVACY_POLICY_CONCENT", true).commit()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // The test passes only if a request for this path reaches the test server within the
        // timeout.
        assertNotNull(server.awaitRequest(10_000) { it.path == "/vendor_android_version.json" })
    }

    @Test
    fun theAwakeWorkerIsScheduledAndRuns() {
        val app = RuntimeEnvironment.getApplication()
        // Exactly one entry under the unique name shows the worker was enqueued once and not
        // duplicated.
        val scheduled = WorkManager.getInstance(app).getWorkInfosForUniqueWork("PeriodicalAwakeWorker").get()
        assertEquals(1, scheduled.size)

        // The worker is built and run outside WorkManager, so doWork is checked on its own,
        // without scheduling or constraints.
        val worker = TestListenableWorkerBuilder<PeriodicalAwakeWorker>(app).build()
        assertTrue(runBlocking { worker.doWork() } is ListenableWorker.Result.Success)
    }
}
