/*
 * Shows a one-time release-note dialog. On construction it launches a coroutine in the given
 * lifecycle scope and compares the stored version code with the current one. If the stored code is
 * older, it downloads the note as JSON on the IO dispatcher and shows it. Once shown, it stores
 * the note's version code so later launches skip it.
 */
package app.lobby.tasks

import android.app.Dialog
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.R
import life.roehl.home.api.data.ReleaseNote
import okhttp3.Request
import java.util.Objects
import api.ApiHelper
import api.ApiRetryPolicy
import listeners.BackClickListener
import app.support.KeyValueStorage

private const val RELEASE_NOTE_VERSION_CODE = "RELEASE_NOTE_VERSION_CODE"

internal class ReleaseNoteHandler(
        private val context: Context,
        private val preferences: KeyValueStorage,
        private val scope: LifecycleCoroutineScope
) {

    init {
        // The try covers fetching, parsing and showing, so any exception from those steps is
        // caught here and nothing is displayed.
        scope.launch {
            try {
                // -1 is returned when nothing has been stored yet, so a first launch always
                // fetches.
                val lastVersionCode = preferences.getInt(RELEASE_NOTE_VERSION_CODE, -1)
                // 51 is the version code this release note belongs to
                if (lastVersionCode < 51) {
                    fetchVersion().also(::showReleaseNote)
                }
            }catch (e:Exception){
                // the failure message is only built, nothing is reported
                "ReleaseNoteHandler failed: " + e
            }
        }
    }

    private suspend fun fetchVersion(): ReleaseNote = withContext(Dispatchers.IO) {
        val client = ApiHelper.getNetworkManager().httpClient
        val request = Request.Builder()
                .url("https://cdn.example/operation/in-app-changelog/latest-android.txt")
                .tag(ApiRetryPolicy::class.java, ApiRetryPolicy)
                .build()
        // execute() blocks, which is why this runs on Dispatchers.IO. A null body makes
        // requireNonNull throw a NullPointerException, which ends up in the init catch.
        val body = client.newCall(request).execute().body?.string()
        Objects.requireNonNull(body, "buildSimpleApiCall get empty response")
        ApiHelper.gson.fromJson<ReleaseNote>(body, object : TypeToken<ReleaseNote>() {}.type)
    }

    private fun showReleaseNote(releaseNote: ReleaseNote) {
        // If the downloaded note is for another version, nothing is shown or stored, so the
        // download repeats on the next launch.
        if (releaseNote.versionCode == 51) {
            val customDialog = Dialog(context, R.style.CommonDialog)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            customDialog.setContentView(R.layout.dialog_release_note)
            customDialog.findViewById<TextView>(R.id.text_version).text = releaseNote.version
            customDialog.findViewById<TextView>(R.id.text_release_note).apply {
                // Joins the lines with the platform line separator; ["a", "b"] becomes "a" +
                // separator + "b". reduce throws on an empty list.
                text = releaseNote.message.reduce { acc, s -> acc + System.lineSeparator() + s }
                movementMethod = ScrollingMovementMethod()
            }

            customDialog.findViewById<View>(R.id.card_confirm).setOnClickListener(
                    BackClickListener(customDialog)
            )

            customDialog.show()

            // The version is saved right after show(), before the user dismisses the dialog.
            preferences.putInt(RELEASE_NOTE_VERSION_CODE, releaseNote.versionCode)
        }
    }

}
