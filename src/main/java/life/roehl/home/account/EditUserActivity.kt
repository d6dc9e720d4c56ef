/*
 * Shows a user's profile (avatar, name, phone, gender, address) from data passed in the launching
 * intent, and gives each control its own numbered EditUserClickListener. onCreate closes the
 * screen unless both a non-empty "user_id" and user data with info arrive; otherwise it stores the
 * id and binds the views. Edit screens are fragments pushed by showFragment, and back pops them
 * and rebinds from the view model's user store. A picked image comes back through
 * onActivityResult, is read into bytes and handed to UploadImageJob in the lifecycle scope.
 */
package life.roehl.home.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import account.EditUserClickListener
import account.EditUserViewModel
import account.LiveDataObserver
import account.UploadImageJob
import api.APIUserClient
import app.di.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import life.roehl.home.HomeActivity
import life.roehl.home.R
import life.roehl.home.RoehlApplication
import life.roehl.home.api.data.user.Gender
import life.roehl.home.api.data.user.UserData
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.support.AvatarUrlHelper
import app.support.ImageRequests
import support.mapPhone
import support.setStatusBarColor
import app.upload.DelayedDismissTask
import viewbinding.EditUserActivityBinding
import java.io.FileNotFoundException

class EditUserActivity : BaseActivity() {

    private val TAG = "EditUserActivity"

    companion object {
        /**
         * onActivityResult handles a result as a picked image only when its request code equals
         * this value.
         */
        const val REQUEST_CODE_PICK = 0
    }

    /**
     * Set only in onCreate after the intent passes its checks, and loadAvatar builds the avatar
     * URL from it.
     */
    var userId: String? = null

    /**
     * Assigned in onCreate, while bindUser and loadAvatar force-unwrap it, so they must run only
     * after inflation.
     */
    var binding: EditUserActivityBinding? = null

    val userService by inject<APIUserClient>()

    val viewModel: EditUserViewModel by viewModel()

    /**
     * Returns before loading the avatar or touching any view when info is null.
     */
    fun bindUser(userData: UserData) {
        val userInfo = userData.info ?: return
        loadAvatar()
        val name = userInfo.nickName
        binding!!.apply {
            toolbar.apply {
                (titleText as TextView).text = getString(R.string.user_title)
                (backImage as ImageView).setOnClickListener(EditUserClickListener(this@EditUserActivity, 0))
            }
            txtName.text = name
            txtMobile.text = userData.mobile.mapPhone()
            txtGender.let {
                // Any gender other than the three listed shows an empty label.
                it.text = when (userInfo.gender) {
                    Gender.MALE -> getString(R.string.user_gender_male_label)
                    Gender.FEMALE -> getString(R.string.user_gender_female_label)
                    Gender.OTHER -> getString(R.string.user_gender_other_label)
                    else -> ""
                }
            }
            txtAddress.text = userInfo.addressDetail ?: ""
            // The delete control is hidden when isSesameUser() is true and shown otherwise.
            txtDelete.visibility = if (userData.isSesameUser()) View.GONE else View.VISIBLE
            // Click Event
            txtName.setOnClickListener(EditUserClickListener(this@EditUserActivity, 1))
            txtMobile.setOnClickListener(EditUserClickListener(this@EditUserActivity, 2))
            txtGender.setOnClickListener(EditUserClickListener(this@EditUserActivity, 3))
            txtAddress.setOnClickListener(EditUserClickListener(this@EditUserActivity, 4))
            btnLogout.setOnClickListener(EditUserClickListener(this@EditUserActivity, 5))
            txtDelete.setOnClickListener(EditUserClickListener(this@EditUserActivity, 6))
            userImage.setOnClickListener(EditUserClickListener(this@EditUserActivity, 7))
        }
    }

    /**
     * With DiskCacheStrategy.NONE, Glide neither reads nor writes its disk cache, so each call
     * fetches the URL again.
     */
    fun loadAvatar() {
        (Glide.with(this) as ImageRequests)
            .load(AvatarUrlHelper.avatarUrl(userId))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.profile_placeholder)
            .circleCrop()
            .into(binding!!.userImage)
    }

    fun logout() {
        RoehlApplication.getInstance().clearAllSessions()
        Intent(this, HomeActivity::class.java).run {
            // CLEAR_TASK with NEW_TASK empties the current task, so back from HomeActivity cannot
            // return here after sessions are cleared.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditUserActivityBinding.inflate(layoutInflater, null, false).apply {
            setContentView(frame)
        }
        setStatusBarColor(color = ContextCompat.getColor(this, R.color.colorHomeBackground))
        val userData = intent.getSerializableExtra("USER_DATA") as? UserData
        val uuId = intent.getStringExtra("user_id")
        // For example, a "user_id" of "" with valid data still calls finish(), but onCreate keeps
        // running and registers the observers below.
        if (uuId.isNullOrEmpty() || userData?.info == null) {
            finish()
        } else {
            userId = uuId
            bindUser(userData)
        }
        viewModel.let {
            // A null or false value dismisses the dialog.
            it.loading.observe(this) { loading -> if (loading == true) showLoadingDialog() else dismissLoadingDialog() }
            it.saveEnabled.observe(this, LiveDataObserver(this, it))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_CODE_PICK) {
            runOnUiThread(DelayedDismissTask(this))
            val uri = data.data ?: return
            val stream = try {
                contentResolver.openInputStream(uri) ?: return
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return
            }
            // The whole image is read into memory here, and the job receives this array rather
            // than the stream, so closing the stream after launch leaves the job's data intact.
            val result = stream.readBytes()
            lifecycleScope.launch {
                UploadImageJob(this@EditUserActivity, result, uri).run()
            }
            stream.close()
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
            // Rebinding from the view model's store shows whatever the popped edit fragment
            // changed.
            bindUser(viewModel.userStore.userData)
        } else {
            // RESULT_OK is returned only when back leaves the activity itself, not when it pops a
            // fragment.
            setResult(Activity.RESULT_OK)
            super.onBackPressed()
        }
    }

    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().let {
            // Zero pop animations mean back removes the fragment without sliding.
            it.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0)
            it.replace(R.id.content_frame, fragment)
            // Each edit screen adds one back stack entry, which onBackPressed counts to decide
            // between popping and leaving.
            it.addToBackStack(null)
            it.commit()
        }
    }

}
