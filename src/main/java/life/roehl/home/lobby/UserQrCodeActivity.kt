/*
 * Shows the signed-in user's QR code. The user id comes from SessionManager, and the name and
 * mobile come from intent extras. They are joined into one comma-separated string, which is
 * encoded into a bitmap as wide as the image view once that view has been laid out.
 */
package life.roehl.home.lobby

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import app.di.BaseActivity2
import app.support.SessionManager
import kotlin.LazyThreadSafetyMode
import life.roehl.home.R
import life.roehl.home.util.AppUtils
import org.koin.android.ext.android.get
import com.google.zxing.WriterException

class UserQrCodeActivity : BaseActivity2() {
    /**
     * Resolved from Koin on first access; NONE skips locking, which holds because it is read only
     * from onCreate on the main thread.
     */
    val userInfo by lazy(LazyThreadSafetyMode.NONE) { get<SessionManager>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_user_qr_code)
        setToolbarTitle(R.string.qrcode_title)
        setupToolbar()
        // Missing extras or a null id become empty strings, so the payload always has three
        // fields; for example, id 7 and name A with no mobile extra gives "7,A,".
        val userName: String = intent.getStringExtra("user_name") ?: ""
        val userId: String = userInfo.getUserId() ?: ""
        val userMobile: String = intent.getStringExtra("user_mobile") ?: ""
        // QR payload: id,name,mobile
        val qrContent = "$userId,$userName,$userMobile"
        val qrcodeImage: View = findViewById(R.id.img_qrcode)
        // The bitmap is sized to the view, so wait until it has been measured
        qrcodeImage.viewTreeObserver.also {
            it.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    try {
                        // A null bitmap is skipped, so the view keeps whatever image it already
                        // had.
                        AppUtils.createQrBitmap(qrContent, qrcodeImage.width)?.also { qrCodeBitmap ->
                            findViewById<ImageView>(R.id.img_qrcode).setImageBitmap(qrCodeBitmap)
                        }
                    } catch (e: WriterException) {
                        // encoding failed: leave the image empty
                    }
                    // The listener is removed after the first pass, so the bitmap is built only
                    // once; if the captured observer is no longer alive, the view's current
                    // observer is used instead. Returning true lets this frame draw.
                    if (it.isAlive) {
                        it.removeOnPreDrawListener(this)
                    } else {
                        qrcodeImage.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    return true
                }
            })
        }
    }
}
