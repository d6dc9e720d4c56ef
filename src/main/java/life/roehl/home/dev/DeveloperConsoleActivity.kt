package life.roehl.home.dev

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import life.roehl.home.R

/**
 * Opened by tapping the logo on the About screen several times. Nothing in the app says what it
 * held, so it is the plainest screen that opens: it shows the server the app talks to
 * (the system property roehl.server, or the app's own hosts when it is unset).
 */
class DeveloperConsoleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            id = R.id.text_developer_console
            setPadding(48, 48, 48, 48)
            text = getString(R.string.developer_console_text, System.getProperty("roehl.server") ?: "-")
        })
    }
}
