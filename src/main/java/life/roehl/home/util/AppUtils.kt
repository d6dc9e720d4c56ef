/*
 * Stateless helpers for the clipboard, dp conversion, QR bitmaps, mail and chooser intents,
 * permission and GPS checks, package lookup and price text. System services and permission checks
 * go through RoehlApplication.getInstance(), so they need no activity. The caller's context is
 * used only for toasts, string resources and starting activities.
 */
package life.roehl.home.util

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import com.google.zxing.common.BitMatrix
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

object AppUtils {

    @JvmStatic
    fun copyToClipboard(context: Context, text: CharSequence) {
        // The clipboard comes from the application context, while the passed context is used only
        // to show the toast.
        val ctx: Context = RoehlApplication.getInstance()
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "id" is only the clip's descriptive label, not part of the copied text.
        val clip: ClipData = ClipData.newPlainText("id", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            context,
            context.getString(R.string.label_copy_done),
            Toast.LENGTH_SHORT
        ).show()
    }

    @JvmStatic
    fun dpToPx(view: View, dp: Float): Float {
        // Density is a multiplier, so 16dp at density 2.75 gives 44px.
        val scale = view.context.resources.displayMetrics.density
        return dp * scale
    }

    @JvmStatic
    fun createQrBitmap(str: String, size: Int): Bitmap? {
        // The UTF-8 character set hint lets non-ASCII text be encoded into the code.
        val hintMap: Map<EncodeHintType, Any> = mapOf(Pair(EncodeHintType.CHARACTER_SET, "UTF-8"))
        val matrix: BitMatrix = try {
            QRCodeWriter().encode(
                str,
                BarcodeFormat.QR_CODE,
                size,
                size,
                hintMap
            )
        } catch (ex: IllegalArgumentException) {
            // When encode rejects its arguments, the function returns null instead of throwing, so
            // callers must handle a missing bitmap.
            return null
        }
        // Sizes are taken from the matrix rather than from size, because the writer can return a
        // matrix larger than requested when size is too small for the code.
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                // Pixels are stored row by row. With width 200, the module at x 3, y 2 lands at
                // index 403.
                pixels[y * width + x] =
                    if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The stride equals width because the array is tightly packed with no row padding.
        image.setPixels(pixels, 0, width, 0, 0, width, height)
        return image
    }

    @JvmStatic
    @JvmOverloads
    fun buildMailIntent(address: String = "info@company.example", subject: String = "", text: String = ""): Intent {
        val mailIntent: Intent =
            Intent(Intent.ACTION_SENDTO).apply {
                // Subject and body are percent-encoded so that spaces, ampersands and non-ASCII
                // text cannot break the query; "a b" becomes "a%20b".
                data = Uri.parse(
                    "mailto:$address?&subject=" +
                            Uri.encode(subject) + "&body=" + Uri.encode(text)
                )
            }
        return mailIntent
    }

    @JvmStatic
    fun startChooser(context: Context, intent: Intent) {
        val ctx: Context = RoehlApplication.getInstance()
        val mailIntent: Intent =
            Intent.createChooser(intent, "")

        // The original intent, not the chooser, is resolved against the application's
        // PackageManager. The chooser starts only if some app can handle it; otherwise nothing
        // happens and no error reaches the caller.
        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            context.startActivity(mailIntent)
        } else {
            // the message is built but not logged
            "Activity not found. intent: " + intent.getDataString()
        }
    }

    @JvmStatic
    fun hasBluetoothConnectPermission(): Boolean {
        // Below API level S this permission is not a runtime permission, so the check passes
        // without asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(RoehlApplication.getInstance(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun hasBluetoothScanPermission(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(RoehlApplication.getInstance(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun hasFineLocationPermission(): Boolean {
        // Before API level M, permissions are granted at install, so the check is true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(RoehlApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun isGpsEnabled(): Boolean {
        val locationManager = RoehlApplication.getInstance().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // The safe cast and the == true comparison turn a missing service into false instead of a
        // crash.
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }

    @JvmStatic
    fun startChooserSafely(context: Context, intent: Intent) {
        val chooser: Intent =
            Intent.createChooser(intent, "")

        // Works like startChooser: it starts the chooser only when the plain intent resolves to an
        // activity.
        if (intent.resolveActivity(RoehlApplication.getInstance().packageManager) != null) {
            context.startActivity(chooser)
        } else {
            // the message is built but not logged
            "Activity not found. intent: " + intent.getDataString()
        }
    }

    @JvmStatic
    fun isPackageInstalled(packageName: String): Boolean {
        val context: Context = RoehlApplication.getInstance()
        val pm: PackageManager = context.packageManager
        val installedPackageList =
            pm.getInstalledPackages(0)
        // Performs a linear scan over every package the manager returns, matching the exact name.
        return installedPackageList.any {
            it.packageName == packageName
        }

    }

    @JvmStatic
    fun formatNegativePrice(context: Context, price: Float?): String {
        // roundToInt rounds ties upward, so 12.5 becomes "13", and null becomes "0"; the result is
        // placed into the minus-price string resource.
        val price = price ?.let { it.roundToInt().toString() } ?: "0"
        return context.getString(R.string.price_rmb_minus, price)
    }

    @JvmStatic
    fun formatPrice(context: Context, price: Float?): String {
        // Uses the same rounding as formatNegativePrice, but with the plain price resource.
        val price = price ?.let { it.roundToInt().toString() } ?: "0"
        return context.getString(R.string.price_rmb, price)
    }
}
