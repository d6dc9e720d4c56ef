/*
 * Stateless helpers: argument and null checks that throw on failure, building timing entries and
 * storing buffers and integers into a MediaFormat, picking a shadow strategy by integer key, and
 * keeping a ShadowDrawable's elevation values in step with its view. There are also helpers that
 * lazily attach a coroutine scope to a view model, plus small reflection and hashing utilities.
 * The object holds no state of its own.
 */
package app.util

import android.media.MediaFormat
import android.os.Build
import android.view.View
import app.lifecycle.BaseViewModel
import app.lifecycle.JobScopeValue
import app.shape.ElevationStrategy
import app.shape.NoOpStrategy
import app.shape.ShadowDrawable
import app.shape.ShadowEdge
import app.strategy.ShadowStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.Locale

object CommonUtils {

    fun checkArgumentWithMessage(assertion: Boolean, message: String) {
        if (!assertion) {
            throw IllegalArgumentException(message)
        }
    }

    /**
     * Returns the header followed by the pre-skip and the seek pre-roll, both in nanoseconds.
     */
    fun buildCodecConfig(header: ByteArray): List<ByteArray> {
        val sampleRate = 48000
        // Reads a 16-bit little-endian count from header bytes 10 and 11, masking each to avoid
        // sign extension; bytes 0x38 and 0x01 give 0x0138 = 312 frames.
        val preSkipFrames = ((header[11].toInt() and 0xFF) shl 8) or (header[10].toInt() and 0xFF)
        // Frames are converted at 48000 per second, multiplying in Long first to keep precision
        // and avoid Int overflow: 312 frames give 6,500,000 ns.
        val preSkipNs = (preSkipFrames * 1_000_000_000L) / sampleRate
        // This is a fixed 80,000,000 ns (80 ms), independent of the header.
        val seekRollbackNs = 80_000_000L
        val finalOpusCsd0 = mutableListOf<ByteArray>()
        finalOpusCsd0.add(header)
        finalOpusCsd0.add(toNativeLongBytes(preSkipNs))
        finalOpusCsd0.add(toNativeLongBytes(seekRollbackNs))
        return finalOpusCsd0
    }

    fun checkArgument(assertion: Boolean) {
        if (!assertion) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Encodes the value as 8 bytes in the device's native byte order, which is the layout used for
     * both timing entries above.
     */
    fun toNativeLongBytes(value: Long): ByteArray =
        ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(value).array()


    /**
     * Zero passes, and the value is returned so the check can wrap an expression.
     */
    fun checkNonNegative(value: Int): Int {
        if (value < 0) {
            throw IllegalArgumentException()
        }
        return value
    }

    /**
     * A null message still produces an exception, whose text is the string "null".
     */
    fun <T> requireNonNullWithMessage(value: T?, message: Any?): T =
        value ?: throw NullPointerException(message.toString())


    /**
     * Key 1 selects ElevationStrategy; 0 and every other key fall back to NoOpStrategy.
     */
    fun createDecoder(key: Int): ShadowStrategy {
        return when (key) {
            0 -> NoOpStrategy()
            1 -> ElevationStrategy()
            else -> NoOpStrategy()
        }
    }

    fun createDefaultEncoder(): ShadowEdge {
        return ShadowEdge(0)
    }

    /**
     * Returns the view model's coroutine scope, creating and storing it on first use.
     */
    fun getViewModelScope(viewModel: BaseViewModel): CoroutineScope {
        // Checking the tag first makes repeated calls return the same scope. SupervisorJob keeps
        // one failed child from cancelling the others, and Main.immediate skips re-dispatching
        // when already on the main thread.
        val scope: CoroutineScope? = viewModel.getTag("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY")
        return scope ?: viewModel.setTagIfAbsent(
            "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", JobScopeValue(
                SupervisorJob() +
                        Dispatchers.Main.immediate
            )
        )
    }

    fun isSamsung(): Boolean {
        val brand = Build.MANUFACTURER
        return brand.lowercase(Locale.ENGLISH) == "" || brand.lowercase(Locale.ENGLISH) == "samsung"
    }

    fun setIntegerIfSet(
        format: MediaFormat,
        key: String,
        value: Int
    ) {
        // A value of -1 marks an unset value, so the key is left absent from the format instead of
        // being stored.
        if (value != -1) {
            format.setInteger(key, value)
        }
    }

    fun setCsdBuffers(format: MediaFormat, init: List<ByteArray>) {
        // Each buffer is stored under a key built from its index, so list order decides which key
        // receives which buffer.
        for (i in init.indices) {
            val content: ByteBuffer = ByteBuffer.wrap(init[i])
            format.setByteBuffer(KeyFormatter.format(15, "", i), content)
        }
    }

    /**
     * Does nothing unless the background is a ShadowDrawable; the drawable is notified only when
     * the elevation actually changes.
     */
    fun View.setShadowElevation(shadowElevation: Float) {
        val shadowDrawable = background
        if (shadowDrawable is ShadowDrawable) {
            val state = shadowDrawable.state
            if (state.elevation != shadowElevation) {
                state.elevation = shadowElevation
                shadowDrawable.onElevationChanged()
            }
        }
    }

    fun View.updateParentElevation(shadowDrawable: ShadowDrawable) {
        // Acts only when the shape model is enabled; a null model skips the update.
        if (shadowDrawable.state.shapeAppearanceModel?.enabled == true) {
            var elevation = 0f
            var current: View? = this
            // Walks up while the parent is itself a View, summing each ancestor's elevation; the
            // view's own elevation is not included.
            while (current?.parent is View) {
                val parent: View = current.parent as View
                elevation += parent.elevation
                current = parent
            }
            val state = shadowDrawable.state
            if (state.parentAbsoluteElevation != elevation) {
                state.parentAbsoluteElevation = elevation
                shadowDrawable.onElevationChanged()
            }
        }
    }

    /**
     * Unwraps ParameterizedType layers until a Class remains, so List<String> resolves to List;
     * any other Type kind throws IllegalArgumentException.
     */
    fun getRawClass(type: Type): Class<*> {
        var current = type
        while (current !is Class<*>) {
            current = if (current is ParameterizedType) {
                current.rawType
            } else {
                throw IllegalArgumentException("TODO")
            }
        }
        return current as Class<*>
    }

    /**
     * Returns null when ClassLoaderUtils.isEmpty reports the receiver empty or when hashing
     * throws; otherwise it digests the string's UTF-8 bytes with SHA-1.
     */
    fun String?.sha1Hex(): String? {
        try {
            if (ClassLoaderUtils.isEmpty(this)) return null
            val objSHA1 = MessageDigest.getInstance("SHA-1")
            objSHA1.update(this!!.toByteArray())
            val byteData = objSHA1.digest()
            val sb = StringBuilder()
            for (b in byteData) sb.append(String.format("", b))
            return sb.toString()
        } catch (_: Exception) {
            return null
        }
    }


    /**
     * Besides primitives, accepts String, Void and the boxed wrappers of the eight primitive
     * types.
     */
    fun Class<*>.isBoxedOrPrimitive(): Boolean {
        return isPrimitive ||
                this == String::class.java ||
                this == Int::class.javaObjectType ||
                this == Long::class.javaObjectType ||
                this == Double::class.javaObjectType ||
                this == Float::class.javaObjectType ||
                this == Boolean::class.javaObjectType ||
                this == Short::class.javaObjectType ||
                this == Char::class.javaObjectType ||
                this == Byte::class.javaObjectType ||
                this == Void::class.java
    }
}
