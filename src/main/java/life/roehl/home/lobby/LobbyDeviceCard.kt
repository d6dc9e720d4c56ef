/*
 * Renders one device as a self-drawn card and turns taps on it into listener calls. bind copies a
 * DevicePolicyDocument and optional LobbyData into private fields and then invalidates. onDraw
 * reads only those fields and paints layers from back to front: the rounded background and
 * decoration bitmap, the title, the status line, an optional subtitle, the mode and schedule icons
 * and the filter bar. Last comes a power button when connected or a reset-WiFi pill when not.
 * onTouchEvent maps where the finger lifts to regions of the card and reports them through
 * ActionListener, and nothing is reported until both a listener and a bound policy exist.
 */
package life.roehl.home.lobby

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withTranslation
import app.support.ObservableProperty
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import life.roehl.home.api.data.device.DevicePolicyDocument
import life.roehl.home.api.data.device.m001.M001UserMode
import life.roehl.home.api.data.device.m001.M001V2ConfigSetting
import life.roehl.home.api.data.org.LobbyData
import life.roehl.home.util.AppUtils

/**
 * Canvas view drawing a single device card in the lobby.
 *
 * Displays the device name, mode icon, scheduler icon, filter percentage bar,
 * and a power button. Handles touch events for power toggle and reset WiFi.
 */
class LobbyDeviceCard(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /** Callback interface for lobby device card actions. */
    interface ActionListener {
        /** Called when the power-on button is tapped. */
        fun onPowerOn(policy: DevicePolicyDocument)
        /** Called when the reconnect button is tapped. */
        fun onReconnect(policy: DevicePolicyDocument)
        /** Called when the power-off button is tapped. */
        fun onPowerOff(policy: DevicePolicyDocument)
        /** Called when the card background (not buttons) is tapped. */
        fun onDetailClick(policy: DevicePolicyDocument, nickname: String)
    }

    /**
     * Title text. bind sets it to the policy's default name, then replaces it with the lobby
     * nickname when one exists, and this same value is passed to onDetailClick.
     */
    var displayName: String = ""
    /**
     * Recomputed on every draw from connected, expired and isPowerOn, so a value set anywhere else
     * is overwritten.
     */
    private var statusText: String = ""
    private var deviceName: String = ""
    /**
     * Readable from outside but written only by bind and by a power tap. It picks the status label
     * and color, the on or off variant of the mode icon, and the power button icon.
     */
    var isPowerOn: Boolean by ObservableProperty(true)
        private set
    /**
     * False hides the mode icons, the filter bar and the power button, shows the reset-WiFi pill
     * instead, and changes which tap regions apply.
     */
    private var connected: Boolean = true
    private var expired: Boolean = false
    /**
     * Filter remaining, in percent, where null hides the filter bar. bind replaces it with the
     * parsed hepa value, and a value that isn't a whole number also gives null.
     */
    private var filterPercent: Int? = 9
    /**
     * Source of the mode and scheduler flags for the icons. onTouchEvent reads its on flag to
     * choose between power-off and power-on.
     */
    private var setting: M001V2ConfigSetting? = null
    /**
     * Needed for every listener callback, so taps report nothing while it is null.
     */
    private var policy: DevicePolicyDocument? = null
    var listener: ActionListener? = null
    private var cornerRadius: Float = AppUtils.dpToPx(this, 12f)

    private val greyColor: Int = Color.parseColor("#787878")
    private val textColor: Int = Color.parseColor("#1A1A1A")
    private val alertColor: Int = Color.parseColor("#F66C41")
    private val onColor: Int = Color.parseColor("#26AF9F")
    private val subtitleColor: Int = Color.parseColor("#A0A0A0")
    private val typeface: Typeface =
        Typeface.create(ResourcesCompat.getFont(context, R.font.pingfang_sc_regular), Typeface.NORMAL)

    private val textBounds: Rect = Rect()

    /**
     * Fills the card's rounded background, which is the first layer drawn.
     */
    private val overlayPaint = Paint().apply {
        color = Color.parseColor("#CCFFFFFF")
        style = Paint.Style.FILL
        maskFilter = null
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    }

    /**
     * Decoration rasterised once at 24 by 36 dp and drawn at the top-left padding corner on every
     * frame. It is null when the drawable can't be loaded.
     */
    private val backgroundBitmap: Bitmap? =
        AppCompatResources.getDrawable(context, R.drawable.translucent_madeleine)?.let {
            it.toBitmap(AppUtils.dpToPx(this, 24f).toInt(), AppUtils.dpToPx(this, 36f).toInt())
        }

    /**
     * Shared by every text layer. onDraw resets its size and color before each layer because the
     * previous layer leaves its own values behind.
     */
    private val textPaint: TextPaint = TextPaint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        color = textColor
        textSize = AppUtils.dpToPx(this@LobbyDeviceCard, 15f)
        setTypeface(typeface)
    }

    private val padding = AppUtils.dpToPx(this, 16f)
    private val filterBarHeight = AppUtils.dpToPx(this, 2f)
    private val powerButtonInset = AppUtils.dpToPx(this, 30f)
    private val powerButtonRadius = AppUtils.dpToPx(this, 18f)
    /**
     * With 16 dp padding this is 48 + 36 = 84 dp from the top. The other baselines build on it:
     * status at 84 + 16 + 5 = 105 dp, subtitle at 105 + 32 = 137 dp, filter label at 105 + 28 =
     * 133 dp.
     */
    private val titleBaseline = padding * 3 + AppUtils.dpToPx(this, 36f)
    private val statusBaseline = titleBaseline + padding + AppUtils.dpToPx(this, 5f)
    private val subtitleBaseline = statusBaseline + padding * 2
    private val filterBaseline = statusBaseline + AppUtils.dpToPx(this, 28f)
    private val textLeft = padding
    /**
     * Filter percentages below this value are drawn in the alert color. It falls back to 10 when
     * the application's alert config has no HEPA threshold.
     */
    private val filterThreshold = RoehlApplication
        .getInstance()
        .alertConfig
        ?.m001
        ?.hepa
        ?.threshold ?: 10f
    private val filterLabel = context.getString(R.string.m001_label_filter)
    /**
     * Reused for the icons, the filter track and fill, the power circle and the pill, so its color
     * is set right before each shape that depends on it.
     */
    private val iconPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val edgeMargin = AppUtils.dpToPx(this, 20f)
    @JvmField val iconSize = AppUtils.dpToPx(this, 16f)
    /**
     * Top edge of the mode and schedule icons: 105 + 20 = 125 dp, so the 16 dp icons end at 141
     * dp.
     */
    private val iconBaseline = statusBaseline + edgeMargin
    /**
     * Also serves as the right-side offset when placing the pill. Combined with the 24 dp
     * horizontal padding, the pill's right edge lands 12 dp inside the card.
     */
    private val wifiPillHeight = AppUtils.dpToPx(this, 36f)
    private val pillPaddingX = AppUtils.dpToPx(this, 24f)
    private val resetWifiLabel = context.getString(R.string.home_action_device_reset_wifi)

    /**
     * Multiplies the decoration bitmap into the background already drawn beneath it.
     */
    private val maskPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Loaded on the first draw that shows a schedule icon and then kept for the card's lifetime.
     * scheduleBitmap below delegates to it.
     */
    private val scheduleBitmapLazy: Lazy<Bitmap?> = lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_lobby_schedule)?.let {
            it.toBitmap(iconSize.toInt(), iconSize.toInt())
        }
    }

    /**
     * Puts this view on a software layer, and setWillNotDraw(false) makes sure onDraw runs.
     */
    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        setWillNotDraw(false)
    }

    private val scheduleBitmap: Bitmap? by scheduleBitmapLazy

    /** Binds device policy and lobby data to the card for rendering. */
    fun bind(policy: DevicePolicyDocument, config: LobbyData?) {
        // Every drawn field is reassigned, so a new bind replaces all state from the previous one.
        // A null config shows the card as disconnected, off and not expired, with no filter bar.
        this.policy = policy
        val newSetting = config?.setting
        displayName = policy.getDefaultName(context)
        deviceName = policy.deviceName
        config?.nickname?.let {
            displayName = it
        }
        connected = config?.connected ?: false
        isPowerOn = newSetting?.on ?: false
        this.expired = config?.contract?.isExpired ?: false
        this.setting = newSetting
        this.filterPercent = config?.consumable?.hepa?.toIntOrNull()
        // Only schedules a redraw. All painting happens in onDraw from the fields just set.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()

        // Each later step paints over earlier ones where they overlap.
        canvas.drawRoundRect(0f, 0f, w, h, cornerRadius, cornerRadius, overlayPaint)
        backgroundBitmap?.let {
            canvas.drawBitmap(it, padding, padding, maskPaint)
        }

        textPaint.color = textColor
        textPaint.textSize = AppUtils.dpToPx(this, 15f)
        textPaint.getTextBounds(displayName, 0, displayName.length, textBounds)

        // Truncated with an ellipsis to the card width minus the padding on both sides.
        val title = TextUtils.ellipsize(displayName, textPaint, w - padding * 2, TextUtils.TruncateAt.END)
        canvas.drawText(
            title,
            0,
            title.length,
            textLeft,
            titleBaseline,
            textPaint
        )

        // First match wins. A disconnected card reads disconnected even when it is expired, and an
        // expired card reads expired whatever its power state.
        statusText = when {
            !connected -> context.getString(R.string.m001_label_disconnected)
            expired -> context.getString(R.string.m001_label_expired)
            !isPowerOn -> context.getString(R.string.m001_label_device_off)
            else -> context.getString(R.string.m001_label_device_on)
        }
        textPaint.color = when {
            !connected -> greyColor
            expired -> alertColor
            !isPowerOn -> greyColor
            else -> onColor
        }
        textPaint.getTextBounds(statusText, 0, statusText.length, textBounds)

        val status = TextUtils.ellipsize(statusText, textPaint, width.toFloat() - padding * 2, TextUtils.TruncateAt.END)
        canvas.drawText(
            status,
            0,
            status.length,
            padding,
            statusBaseline,
            textPaint
        )

        // The device-name subtitle appears at 137 dp only when the card is expired or
        // disconnected.
        if (expired || !connected) {
            textPaint.textSize = AppUtils.dpToPx(this, 12f)
            textPaint.color = subtitleColor
            textPaint.getTextBounds(deviceName, 0, deviceName.length, textBounds)
            val subtitle = TextUtils.ellipsize(deviceName, textPaint, width.toFloat() - padding * 2, TextUtils.TruncateAt.END)
            canvas.drawText(
                subtitle,
                0,
                subtitle.length,
                padding,
                subtitleBaseline,
                textPaint
            )
        }

        // Mode and schedule icons need both a bound setting and a connection.
        setting?.let {
            if (connected) {
                // Any mode other than sleep, strong or manual, including null, falls through to
                // the auto icons. Every mode has one variant for on and one for off.
                val modeDrawableRes = when {
                    // 睡眠模式 | 有啟動 
                    it.mode == M001UserMode.SLEEP && isPowerOn -> R.drawable.ic_lobby_sleep_1
                    // 睡眠模式 | 無啟動
                    it.mode == M001UserMode.SLEEP && !isPowerOn -> R.drawable.ic_lobby_sleep_0
                    // 強力模式 | 有啟動
                    it.mode == M001UserMode.STRONG && isPowerOn -> R.drawable.ic_lobby_strong_1
                    // 強力模式 | 無啟動
                    it.mode == M001UserMode.STRONG && !isPowerOn -> R.drawable.ic_lobby_strong_0
                    // 手動模式 | 有啟動
                    it.mode == M001UserMode.MANUAL && isPowerOn -> R.drawable.ic_lobby_manual_1
                    // 手動模式 | 無啟動
                    it.mode == M001UserMode.MANUAL && !isPowerOn -> R.drawable.ic_lobby_manual_0
                    // AUTO 模式
                    isPowerOn -> R.drawable.ic_lobby_auto_1
                    else -> R.drawable.ic_lobby_auto_0
                }
                // The drawable is loaded and rasterised at 16 dp on every draw, drawn at the left
                // padding.
                AppCompatResources.getDrawable(context, modeDrawableRes)?.let { drawable ->
                    drawable.toBitmap(iconSize.toInt(), iconSize.toInt()).let { bitmap ->
                        canvas.drawBitmap(bitmap, padding, iconBaseline, iconPaint)
                    }
                }
                // scheduler is nullable, so only an explicit true shows the icon. It sits at x =
                // 40 dp, leaving 8 dp after the mode icon, which spans 16 to 32 dp.
                if (it.scheduler == true) {
                    scheduleBitmap?.let { bitmap ->
                        canvas.drawBitmap(bitmap, padding * 2.5f, iconBaseline, iconPaint)
                    }
                }
            }
        }

        val percent = filterPercent
        // The bar also requires a connected device that is not expired.
        if (percent != null && connected && !expired) {
            textPaint.textSize = AppUtils.dpToPx(this, 12f)
            textPaint.color = greyColor
            textPaint.getTextBounds(filterLabel, 0, filterLabel.length, textBounds)

            // Right-aligns the label 20 dp from the card's right edge.
            val textX = canvas.width - edgeMargin - textBounds.width()
            // Track color. With the default threshold of 10, a value of 9 gets the alert-tinted
            // track and a value of 10 gets the other one.
            iconPaint.color = Color.parseColor(if (percent < filterThreshold) "#99F66C41" else "#66FFFFFF")

            canvas.drawText(
                filterLabel,
                textX,
                filterBaseline,
                textPaint
            )

            val targetWidth = AppUtils.dpToPx(this, 40f)
            val targetHeight = filterBarHeight

            // The 40 dp bar ends 16 dp from the right edge. Its top is 6 dp below the label
            // baseline, at 139 dp.
            val progressLeft = canvas.width - padding - targetWidth
            val progressTop = filterBaseline + AppUtils.dpToPx(this, 6f)
            canvas.withTranslation(progressLeft, progressTop) {

                drawRoundRect(
                    0f,
                    0f,
                    targetWidth,
                    targetHeight,
                    AppUtils.dpToPx(this@LobbyDeviceCard, 20f),
                    AppUtils.dpToPx(this@LobbyDeviceCard, 20f),
                    iconPaint
                )

                iconPaint.color = if (percent < filterThreshold) alertColor else onColor
                // Fill width scales linearly: 50 percent gives 20 dp of the 40 dp track, and 0
                // gives an empty rectangle.
                drawRoundRect(
                    0f,
                    0f,
                    (targetWidth * percent) / 100f,
                    targetHeight,
                    AppUtils.dpToPx(this@LobbyDeviceCard, 20f),
                    AppUtils.dpToPx(this@LobbyDeviceCard, 20f),
                    iconPaint
                )
            }
        }

        if (connected) {
            val centerX = canvas.width - powerButtonInset
            // The white circle's center is 30 dp from the right and 16 + 18 = 34 dp from the top,
            // with an 18 dp radius.
            val centerY = padding + powerButtonRadius
            // Half of the 16 dp icon plus 0.1 dp, so the icon sits centered on the circle to
            // within that fraction.
            val iconOffset = AppUtils.dpToPx(this, 8.1f)

            iconPaint.color = Color.WHITE
            canvas.drawCircle(centerX, centerY, powerButtonRadius, iconPaint)

            val iconRes = if (isPowerOn) {
                R.drawable.ic_batch_power_state_on
            } else {
                R.drawable.ic_batch_power_state_disable
            }

            AppCompatResources.getDrawable(context, iconRes)?.let { drawable ->
                drawable.toBitmap(iconSize.toInt(), iconSize.toInt()).let { bitmap ->
                    canvas.drawBitmap(bitmap, centerX - iconOffset, centerY - iconOffset, iconPaint)
                }
            }
        }

        // The pill takes the place of the power button when the device is disconnected.
        if (!connected) {
            textPaint.textSize = AppUtils.dpToPx(this, 14f)
            textPaint.color = textColor
            textPaint.getTextBounds(resetWifiLabel, 0, resetWifiLabel.length, textBounds)

            // The label width plus 36 dp is measured back from the right edge. The pill is the
            // label width plus 24 dp, so it stops 12 dp short of the edge.
            val left = canvas.width - textBounds.width() - wifiPillHeight
            val top = padding

            canvas.withTranslation(left, top) {

                iconPaint.color = Color.WHITE
                // An 18 dp corner radius on a 36 dp tall pill rounds its ends fully.
                drawRoundRect(
                    0f,
                    0f,
                    textBounds.width() + pillPaddingX,
                    wifiPillHeight,
                    powerButtonRadius,
                    powerButtonRadius,
                    iconPaint
                )

                // Drawn on the translated canvas, so the label starts 12 dp inside the pill with
                // its baseline 22 dp below the pill's top.
                canvas.drawText(
                    resetWifiLabel,
                    AppUtils.dpToPx(this@LobbyDeviceCard, 12f),
                    AppUtils.dpToPx(this@LobbyDeviceCard, 22f),
                    textPaint
                )
            }
        }
    }

    /**
     * Actions fire only on ACTION_UP. Returning true for ACTION_DOWN is what lets the view receive
     * the matching ACTION_UP.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> true
            MotionEvent.ACTION_UP -> {
                // Returns false and calls nothing when either the listener or the policy is
                // missing.
                listener?.let { listener ->
                    policy?.let { policy ->
                        val edgeX = width * 0.39999998f
                        val edgeY = height * 0.4f
                        when {
                            // Checked first. On a disconnected card, any tap in the top row from
                            // about 40 percent across triggers reconnect. That range contains the
                            // power area starting at 60 percent, so the power branch is reachable
                            // only while connected.
                            !connected &&
                                event.x >= edgeX && event.y <= edgeY -> {
                                listener.onReconnect(policy)
                                true
                            }
                            event.x >= width * 0.6f && event.y <= height * 0.4f -> {
                                // The direction comes from the bound setting's on flag, not from
                                // isPowerOn. The local flag is then set to the requested state.
                                if (setting?.on == true) {
                                    listener.onPowerOff(policy)
                                    isPowerOn = false
                                } else {
                                    listener.onPowerOn(policy)
                                    isPowerOn = true
                                }
                                true
                            }
                            else -> {
                                // Other taps on a disconnected card are consumed without any
                                // callback.
                                if (connected) {
                                    listener.onDetailClick(policy, displayName)
                                }
                                true
                            }
                        }
                    } ?: false
                } ?: false
            }
            else -> false
        }
    }
}
