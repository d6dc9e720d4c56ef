/*
 * Shows an about screen with a version label, underlined website, privacy and contact links, and a
 * back button that closes the activity. onCreate wires the views and only then derives userLocale
 * from the default system locale. That order still works because the website click reads the
 * locale when tapped. The contact link, by contrast, is fixed by region when the view is built.
 * Privacy and logo taps go to ViewClickListener with codes 1 and 2.
 */
package life.roehl.home.account

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import app.di.BaseActivity
import kotlinx.coroutines.Job
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import life.roehl.home.api.data.user.UserLocale
import app.binding.AboutBinding
import account.ViewClickListener

class AboutActivity : BaseActivity() {

    companion object {
        const val defaultValue = 0
    }

    private lateinit var binding: AboutBinding

    private var userLocale: UserLocale? = null
    val tapCount = AtomicInteger()
    var openConsoleJob: Job? = null
    var resetTapsJob: Job? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bind = AboutBinding.inflate(layoutInflater)
        binding = bind
        setContentView(bind.root)

        binding.imageBack.setOnClickListener {
            finish()
        }

        binding.versionText.text = "2.9.1"

        // The URL is picked when the label is clicked, so it follows the current userLocale.
        binding.websiteLabel.apply {
            // OR-ing adds the underline while keeping the label's existing paint flags, so it
            // reads as a link.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // Each locale maps to its own site; English or a still-null locale falls back to the
            // app's region check.
            val url = { when (userLocale) {
                UserLocale.ChineseTradition -> "https://brand.example/tw"
                UserLocale.ChineseSimple -> "https://brand.example/cn"
                else -> if (RoehlApplication.getInstance().isGlobalRegion()) {
                    "https://brand.example/tw"
                } else {
                    "https://brand.example/cn"
                }
            } }
            setOnClickListener {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url())))
            }
        }

        binding.btnPrivacy.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(ViewClickListener(this@AboutActivity, 1))
        }

        binding.contactLabel.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // Region decides the contact channel: the global region shows and mails the address,
            // China shows and dials the number.
            if (RoehlApplication.getInstance().isGlobalRegion()) {
                text = getString(R.string.setting_contact_mail) + " contact@brand.example"
                setOnClickListener {
                    val email = "contact@brand.example"
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        data = (Uri.parse("mailto:$email"))
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    }
                    // resolveActivity returns null when no app handles mailto, so the tap then
                    // does nothing instead of throwing ActivityNotFoundException.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        // A chooser titled with the address lets the user pick a mail app on every
                        // tap.
                        startActivity(Intent.createChooser(intent, email))
                    }
                }
            } else {
                text = getString(R.string.setting_contact_phone) + " 400-000-0000"
                setOnClickListener {
                    // The dialed number is digits only, while the label shows it with hyphens.
                    val phoneNum = "4000000000"
                    val intent = Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse("tel:$phoneNum")
                    }
                    // Same guard as the mail branch: without a dialer the tap is silently ignored.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    }
                }
            }
        }
        binding.imageLogo.setOnClickListener(ViewClickListener(this@AboutActivity, 2))
        // toString yields forms such as "zh_TW" or "zh_HK_#Hant", and each check below is a
        // case-insensitive substring match.
        val localeStr = Locale.getDefault().toString()
        // Checks run in order: "zh_TW" matches TW and becomes ChineseTradition, "zh_HK_#Hant"
        // misses TW but matches Hant, and "zh_CN_#Hans" matches nothing and falls to
        // ChineseSimple.
        userLocale = when {
            localeStr.contains(UserLocale.English.code, ignoreCase = true) -> {
                UserLocale.English
            }

            localeStr.contains("TW", ignoreCase = true) -> {
                UserLocale.ChineseTradition
            }

            localeStr.contains("Hant", ignoreCase = true) -> {
                UserLocale.ChineseTradition
            }

            else -> {
                UserLocale.ChineseSimple
            }
        }
    }
}
