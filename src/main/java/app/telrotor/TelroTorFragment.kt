/*
 * Shows a bottom sheet that loads share posters for a product and device, shows them in a
 * horizontal list and renders the chosen one into a card. It then turns that card into an image
 * and sends it through a share intent, optionally addressed to one app's activity. onViewCreated
 * reads the arguments, wires the adapter and buttons, and fetches posters on the IO dispatcher;
 * both the adapter callback and the load result go through bindPoster. Each share button stores
 * selectedTarget before calling captureAndShare, so the permission callback can retry with the
 * same target. The captured bitmap is stored through MediaStore and its Uri is handed to
 * startShareIntent.
 */
package app.telrotor

import android.Manifest
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.AuthToken
import base.BaseBottomSheet
import binding.CarbonShareBinding
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import life.roehl.home.api.data.device.metrics.CarbonPoster
import life.roehl.home.util.AppUtils
import org.koin.android.ext.android.inject
import app.userapi.DeviceApiClient

class TelroTorFragment : BaseBottomSheet() {

    /**
     * Each entry pairs a package with one activity in it; OTHER carries empty strings and means no
     * component is set, so the chooser offers every handler of the send intent.
     */
    enum class ShareTarget(val packageName: String, val componentName: String) {
        QQ("com.tencent.mobileqq",
            "com.tencent.mobileqq.activity.JumpActivity"),
        WECHAT_CHAT("com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareImgUI"),
        WECHAT_MOMENT("com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareToTimeLineUI"),
        OTHER("", "")
    }

    /**
     * Set in onCreateView; captureAndShare dereferences it with !!, so sharing only works while
     * the view exists.
     */
    private var binding: CarbonShareBinding? = null
    /**
     * Index of the poster shown first; it goes to the adapter and to the first bind after loading.
     */
    private var startIndex = 0
    private lateinit var productId: String
    private lateinit var deviceName: String
    private lateinit var adapter: TelroTorAdapter
    /**
     * Kept as a field so onRequestPermissionsResult can repeat the share with the target the user
     * tapped.
     */
    private var selectedTarget = ShareTarget.OTHER

    /**
     * Resolved lazily by Koin on first use, which is the poster request in onViewCreated.
     */
    private val repository: DeviceApiClient by inject()

    companion object {
        // Matched in onRequestPermissionsResult to tell this request apart from others.
        private const val REQ_PERM = 0x01
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CarbonShareBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private fun startShareIntent(context: Context, uri: Uri?, target: ShareTarget) {
        // If the target's package is not reported installed, the share falls back to OTHER, so a
        // missing app never gets an explicit component.
        val targetToUse = if (AppUtils.isPackageInstalled(target.packageName)) {
            target
        } else {
            ShareTarget.OTHER
        }
        with(Intent()) {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, uri)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            type = "image/*"
            if (targetToUse != ShareTarget.OTHER) {
                // With a component, the send intent is aimed at that one activity; the chooser
                // still wraps it.
                component = ComponentName(targetToUse.packageName, targetToUse.componentName)
            }
            context.startActivity(Intent.createChooser(this, getString(R.string.share_poster)))
        }
    }

    /**
     * Used only from Android Q on, where RELATIVE_PATH and IS_PENDING exist; IS_PENDING=1 keeps
     * the entry hidden from other apps while the bytes are written.
     */
    private fun saveBitmapToGallery(bitmap: Bitmap): Uri? {
        val filename = "IMG_${System.currentTimeMillis()}.jpg"
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        val cr = RoehlApplication.getInstance().contentResolver
        val uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        uri?.let {
            // JPEG at quality 70; if no stream opens, nothing is written but the entry is still
            // updated below.
            cr.openOutputStream(it)?.use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
            }
        }
        // Cleared so the update changes only IS_PENDING, publishing the finished image.
        values.clear()
        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
        // If insert returned null, the !! throws and the catch in captureAndShare swallows it, so
        // no share starts.
        cr.update(uri!!, values, null, null)
        return uri
    }

    private fun captureAndShare(target: ShareTarget) {
        // Below Android M, and from Android Q on, no runtime request is made. Otherwise, without
        // the permission it asks and returns, and onRequestPermissionsResult retries with selectedTarget.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            && ContextCompat.checkSelfPermission(RoehlApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQ_PERM)
            return
        }
        // A detached fragment has no context, so nothing is captured.
        val context = this.context ?: return
        val view = binding!!.cardPoster
        // Sized to the card's current laid-out size, so the image matches what is on screen.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        if (bitmap != null) {
            try {
                // Any exception from saving the image or starting the chooser is caught below, so
                // a failed share leaves the sheet open with no error shown.
                startShareIntent(context,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        saveBitmapToGallery(bitmap)
                    else
                        Uri.parse(MediaStore.Images.Media.insertImage(RoehlApplication.getInstance().contentResolver, bitmap, null, null)),
                    target)
            } catch (e: Exception) {
                // only the message is built; nothing is logged
                "shareImage failed: $e"
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // A cancelled request gives empty results and nothing happens.
        if (requestCode == REQ_PERM && (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            captureAndShare(selectedTarget)
        }
    }

    /**
     * Fills the card with logo, QR code and background through Glide, then copies at most the
     * first two content entries into the two title/subtitle pairs. With one entry, only the first
     * pair changes and the second keeps its earlier text; entries past the second are ignored.
     */
    private fun bindPoster(poster: CarbonPoster) {
        binding?.apply {
            Glide.with(root.context)
                .load(poster.logoLockupUrl)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .centerInside()
                .into(imageLogo)
            Glide.with(root.context).load(poster.qrCode).into(imageQrcode as ImageView)
            Glide.with(root.context)
                .load(poster.imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .centerCrop()
                .into(imageCarbonBg)

            poster.content.firstOrNull()?.let {
                textContentTitle1.text = it.title
                textContentSubtitle1.text = it.subtitle
            }

            if (poster.content.size >= 2) {
                poster.content[1].let {
                    textContentTitle2.text = it.title
                    textContentSubtitle2.text = it.subtitle
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become empty strings and index 0, which still reach the poster
        // request.
        productId = arguments?.getString("product_id") ?: ""
        deviceName = arguments?.getString("device_name") ?: ""
        startIndex = arguments?.getInt("START_INDEX") ?: 0
        binding?.apply {
            // The adapter reports the poster picked in the list, and it is bound straight into the
            // card.
            adapter = TelroTorAdapter(startIndex) { poster -> bindPoster(poster) }
            recyclerStyle.layoutManager = LinearLayoutManager(recyclerStyle.context, RecyclerView.HORIZONTAL, false)
            recyclerStyle.adapter = adapter

            imageClose.setOnClickListener {
                dismiss()
            }

            // share buttons are shown only for installed apps
            val hasWeChat = AppUtils.isPackageInstalled("com.tencent.mm")
            val hasQQ = AppUtils.isPackageInstalled("com.tencent.mobileqq")

            imageMoment.visibility = if (hasWeChat) View.VISIBLE else View.GONE
            imageWechat.visibility = if (hasWeChat) View.VISIBLE else View.GONE
            textMoment.visibility = if (hasWeChat) View.VISIBLE else View.GONE
            textWechat.visibility = if (hasWeChat) View.VISIBLE else View.GONE

            imageQq.visibility = if (hasQQ) View.VISIBLE else View.GONE
            textQq.visibility = if (hasQQ) View.VISIBLE else View.GONE

            // click listeners
            imageMoment.setOnClickListener {
                selectedTarget = ShareTarget.WECHAT_MOMENT
                captureAndShare(selectedTarget)
            }
            imageWechat.setOnClickListener {
                selectedTarget = ShareTarget.WECHAT_CHAT
                captureAndShare(selectedTarget)
            }
            imageQq.setOnClickListener {
                selectedTarget = ShareTarget.QQ
                captureAndShare(selectedTarget)
            }
            imageOther.setOnClickListener {
                selectedTarget = ShareTarget.OTHER
                captureAndShare(selectedTarget)
            }
        }

        // Runs in the view's lifecycle scope, so the load is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            showLoading()
            // Any exception from the request becomes an empty list, which then closes the sheet
            // below.
            val list = withContext(Dispatchers.IO) {
                try {
                    repository.getPosterData(productId, deviceName, AuthToken.IdToken2)
                } catch (e: Exception) {
                    // only the message is built; nothing is logged
                    "getPosterData failed: $e"
                    emptyList<CarbonPoster>()
                }
            }
            // The whole list is replaced, so a full notifyDataSetChanged is used.
            adapter.items = list.toMutableList()
            adapter.notifyDataSetChanged()
            hideLoading()

            if (list.isEmpty()) {
                dismiss()
            } else {
                // Out-of-range indexes fall back to the first poster: startIndex 3 with 2 posters
                // binds list[0].
                bindPoster(list.getOrElse(startIndex) { list[0] })
            }
        }
    }
}
