// Start host: runs the app under Robolectric against the stand-in for the app's cloud
// (server.StandInServer: the real cloud, which commands the purifiers, cannot be had here; the
// stand-in is in-memory and listens on loopback only), and draws the start screen to
// target/start-screen.png.
//
// Start command (the name AppHost does not match surefire's default includes, so plain
// `mvn test` leaves it out):
//   mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false

package host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import life.roehl.home.HomeActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StandInServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {

    companion object {
        lateinit var server: StandInServer

        /**
         * Runs before Robolectric creates RoehlApplication (that happens per test, after the
         * class's @BeforeClass), so the app sees roehl.server from its first request on.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer().start(Integer.getInteger("roehl.host.port", 0))
            System.setProperty(StandInServer.PROPERTY, server.address)
            println("AppHost: stand-in server at ${server.address}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(StandInServer.PROPERTY)
        }
    }

    @Test
    fun start() {
        // Robolectric has created RoehlApplication from the manifest; now the launcher activity.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()

        // The login screen fetches the app-version file off the main thread; wait for it, then
        // let its answer reach the screen.
        val versionRequest = server.awaitRequest(10_000) { it.path.startsWith("/vendor_android_version") }
        if (versionRequest == null) println("AppHost: the app-version file was not requested")
        settle()

        val shot = File(System.getProperty("basedir") ?: ".", "target/start-screen.png")
        draw(activity.window.decorView, shot)
        println("AppHost: wrote ${shot.path}")
        server.requests.forEach { println("AppHost: request $it") }
    }

    /** Idles the main looper a few times, giving background work time to post back. */
    private fun settle(rounds: Int = 10) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(rounds) {
            looper.idle()
            Thread.sleep(50)
            looper.idleFor(Duration.ofMillis(100))
        }
        looper.idle()
    }

    private fun draw(view: View, file: File) {
        if (view.width == 0 || view.height == 0) {
            val metrics = view.resources.displayMetrics
            view.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY),
            )
            view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
