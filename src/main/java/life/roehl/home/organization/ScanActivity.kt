/*
 * Runs a camera barcode scanner through a CaptureManager bound to a DecoratedBarcodeView, and also
 * lets the user pick a gallery image to read a QR code from. Every lifecycle callback that matters
 * to the camera is passed on to the CaptureManager. When an image is picked, a coroutine on the IO
 * dispatcher downsamples it, runs a QR-only ZXing decode and, on success, returns the text under
 * "SCAN_RESULT" with RESULT_OK, then finishes on the main thread. The job is kept in scanJob so
 * onDestroy can cancel it.
 */
package life.roehl.home.organization

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.di.BaseActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.DecodeHintType
import com.google.zxing.FormatException
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.Collections
import java.util.Hashtable
import java.util.Objects
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.R
import com.google.zxing.common.HybridBinarizer
import app.support.ViewUtils

class ScanActivity : BaseActivity() {
    companion object {
        private const val REQUEST_CHOOSE_PHOTO = 100

        // Reads the image bounds first, then decodes it downsampled so the longer side is about 500px.
        private fun decodeBitmap(context: Context, uri: Uri): Bitmap? {
            var stream: InputStream? = null
            try {
                stream = context.contentResolver.openInputStream(uri)
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(stream, null, options)
                stream?.close()
                // The first decode only read the bounds and used up the stream, so a fresh stream
                // is opened for the real decode.
                stream = context.contentResolver.openInputStream(uri)
                options.inJustDecodeBounds = false
                // Example: a 4000x3000 image gives 4000 / 500 = 8.0, so the sample size is 8; a
                // 200px image gives 0.4, which rounds to 0 and is raised to 1. BitmapFactory
                // rounds sample sizes down to a power of two.
                options.inSampleSize = max(1, (max(options.outHeight, options.outWidth) / 500.0f).roundToInt())
                return BitmapFactory.decodeStream(stream, null, options)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // This closes the second stream, or the first one if the bounds pass threw before
                // it was reopened.
                stream?.close()
            }
            // Reached only when opening or decoding threw, so the caller gets null for any
            // unreadable image.
            return null
        }

        private fun decodeQrCode(bitmap: Bitmap?): Result? {
            if (bitmap == null) {
                return null
            }
            val width = bitmap.width
            // The pixels are packed ARGB ints in row-major order with a stride equal to the width,
            // which is the layout RGBLuminanceSource expects.
            val pixels = IntArray(bitmap.height * width)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
            val hints = Hashtable<DecodeHintType, Any>()
            // TRY_HARDER spends more time per image and limits the search to QR codes, since this
            // is a single still image and not a live frame stream.
            hints[DecodeHintType.TRY_HARDER] = true
            hints[DecodeHintType.POSSIBLE_FORMATS] = Collections.singletonList(BarcodeFormat.QR_CODE)
            return try {
                val result = MultiFormatReader().decode(binaryBitmap, hints)
                // A null text throws NullPointerException here, which the last catch turns into
                // null, so a non-null return always has text.
                Objects.requireNonNull(result.text)
                result
            } catch (e: NotFoundException) {
                e.printStackTrace()
                null
            } catch (e: ChecksumException) {
                e.printStackTrace()
                null
            } catch (e: FormatException) {
                e.printStackTrace()
                null
            } catch (e: NullPointerException) {
                e.printStackTrace()
                null
            }
        }
    }

    private val TAG = "ScanActivity"

    private lateinit var captureManager: CaptureManager
    private lateinit var barcodeView: DecoratedBarcodeView
    /**
     * Holds only the most recent gallery decode; onDestroy cancels it so the coroutine does not
     * outlive the activity.
     */
    private var scanJob: Job? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or one that returns no intent, is ignored and the camera scanner
        // stays open.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        if (requestCode == REQUEST_CHOOSE_PHOTO) {
            val imageUri = data.data ?: return

            // This scope is not tied to the activity lifecycle, so only the cancel in onDestroy
            // stops it.
            scanJob = CoroutineScope(Dispatchers.IO).launch {
                var bitmap: Bitmap? = decodeBitmap(this@ScanActivity, imageUri)
                val result = decodeQrCode(bitmap)
                // If no QR code is found, nothing is set and the user stays on the scanner with no
                // message.
                result?.let {
                    val intent = Intent()
                    intent.putExtra("SCAN_RESULT", result.text)
                    setResult(RESULT_OK, intent)

                    // finish is switched to the main thread; setResult above runs on the IO thread
                    // before it.
                    withContext(Dispatchers.Main) {
                        finish()
                    }
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        ViewUtils.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.colorTransparent)
        )
        barcodeView = findViewById<View>(R.id.zxing_barcode_scanner) as DecoratedBarcodeView
        captureManager = CaptureManager(this, barcodeView)
        // The CaptureManager takes its scan settings from the launching intent and restores state
        // from savedInstanceState before decoding starts.
        captureManager.initializeFromIntent(intent, savedInstanceState)
        captureManager.decode()
        findViewById<View>(R.id.image_back).setOnClickListener { finish() }
        findViewById<View>(R.id.image_gallery).setOnClickListener {
            val intentVal = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            // The picked image comes back through onActivityResult under REQUEST_CHOOSE_PHOTO.
            startActivityForResult(intentVal, REQUEST_CHOOSE_PHOTO)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scanJob?.cancel()
        captureManager.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The barcode view gets the key first; only keys it does not consume go to the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        captureManager.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Every permission result is passed straight to the CaptureManager, which handles the
        // camera permission.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        captureManager.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager.onSaveInstanceState(outState)
    }
}
