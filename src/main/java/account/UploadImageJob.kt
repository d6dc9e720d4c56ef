/*
 * Shrinks and rotates a picked image, compresses it to JPEG and uploads it as the user's photo,
 * all on the IO dispatcher. The image is decoded twice, once to measure it and once with a sample
 * size, then turned by the orientation read from MediaStore. After the IO block, a new random
 * avatar suffix is set before loadAvatar so the new picture is fetched, and the loading dialog is
 * dismissed.
 */
package account

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import api.AuthToken
import app.support.AvatarUrlHelper
import app.support.showToast
import kotlin.math.roundToInt
import java.io.ByteArrayOutputStream
import kotlin.math.min
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import life.roehl.home.R
import life.roehl.home.account.EditUserActivity
import app.userapi.UserApi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class UploadImageJob(private val activity: EditUserActivity, private val imageBytes: ByteArray, private val imageUri: Uri) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            var img = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            val maxSize = 600
            // The sample size is the smaller of the two rounded ratios to 600, so an 1800x2400
            // image gives 4 and 3, hence 3, which BitmapFactory rounds down to the power of two 2.
            val heightSampleSize = (img.height / maxSize.toFloat()).roundToInt()
            val widthSampleSize = (img.width / maxSize.toFloat()).roundToInt()
            val sampleSize = min(heightSampleSize, widthSampleSize)
            val scaleOptions = BitmapFactory.Options()
            scaleOptions.inSampleSize = sampleSize

            img = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, scaleOptions)

            val cursor = activity.getContentResolver().query(imageUri, arrayOf(MediaStore.Images.ImageColumns.ORIENTATION), null, null, null)

            var orientation = 0
            // Orientation stays 0, meaning no rotation, unless the query yields exactly one row.
            if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst()
                orientation = cursor.getInt(0)
                cursor.close()
            }
            val matrix = Matrix()
            matrix.postRotate(orientation.toFloat())
            img = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)

            val baos = ByteArrayOutputStream()
            img.compress(Bitmap.CompressFormat.JPEG, 50, baos)
            try {
                val imageByteArray = baos.toByteArray()
                (activity.userService.service as UserApi).uploadPhoto(activity.userId.orEmpty(), imageByteArray.toRequestBody("application/octet-stream".toMediaTypeOrNull()), AuthToken.IdToken2)
                // RESULT_OK is set only when uploadPhoto returns, and a failure instead shows a
                // network error toast on the main thread.
                activity.setResult(Activity.RESULT_OK)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { activity.showToast(activity.getString(R.string.network_error)) }
            }
        }
        // Random query suffix so the reloaded avatar is not served from cache
        AvatarUrlHelper.avatarSuffix = "?" + Random.nextInt()
        activity.loadAvatar()
        activity.dismissLoadingDialog()
    }

}
