package app.di

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.support.AnalyticsTracker
import app.support.ViewUtils
import dialog.SimpleDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.R
import network.AddListenerJob
import network.NetworkManager
import org.koin.core.component.KoinComponent
import widget.DisconnectionView
import widget.LoadingDialog

abstract class BaseActivity : AppCompatActivity(), KoinComponent {
  /**
   * Resolved on first access. LazyThreadSafetyMode.NONE does no locking, so the first access must
   * not race across threads.
   */
  private val analyticsTrackerLazy = lazy(LazyThreadSafetyMode.NONE) {
    getKoin().get<AnalyticsTracker>()
  }

  private val networkManagerLazy = lazy(LazyThreadSafetyMode.NONE) {
    getKoin().get<NetworkManager>()
  }

  var disconnectionView: DisconnectionView? = null

  var loadingDialog: LoadingDialog? = null
  var networkErrorDialog: SimpleDialog? = null

  /**
   * Kept as one field so that the instance added in onCreate is the same one removed in onDestroy.
   * Changes from the manager always pass fromResume = false.
   */
  private val connectionListener: NetworkManager.NetworkListener = object : NetworkManager.NetworkListener {
    override fun onNetworkChanged(manager: NetworkManager) {
      onConnectivityChanged(manager.serverConnected, false)
    }
  }

  /**
   * Hides the disconnection view when connected, otherwise shows it.
   */
  open fun onConnectivityChanged(connected: Boolean, fromResume: Boolean): Unit? {
    // Returns Unit? because hideDisconnectionView yields null when no view has been created yet.
    return if (connected) hideDisconnectionView() else {
      showDisconnectionView()
      Unit
    }
  }

  /**
   * Dismisses and releases the currently displayed loading dialog.
   * 
   * If a loading dialog is present and currently showing, it will be dismissed and the reference will be cleared. Otherwise, no action is taken.
   */
  fun dismissLoadingDialog() {
    val dialog = loadingDialog
    if (dialog != null && dialog.isShowing) {
      dialog.dismiss()
      // The reference is cleared only when the dialog was showing. A hidden dialog stays and is
      // reused by showLoadingDialog.
      loadingDialog = null
    }
  }

  fun getNetworkManager(): NetworkManager = networkManagerLazy.value

  /** The loading dialog under the names the screens use for it. */
  @JvmOverloads
  fun showLoading(message: String = "") = showLoadingDialog(message)

  fun hideLoading() = dismissLoadingDialog()

  /** The generic error: the network error dialog. */
  fun showError() = showNetworkErrorDialog()

  /**
   * Removes the disconnection view from the activity's content frame, if one exists.
   */
  open fun hideDisconnectionView(): Unit? {
    return disconnectionView?.hide(findViewById<View>(android.R.id.content) as? ViewGroup)
  }

  /**
   * Displays a dialog informing the user of a network error.
   *
   * The dialog is created once and reused; nothing happens while it is already showing. It contains a localized error message and an OK button.
   */
  fun showNetworkErrorDialog() {
    val dialog = networkErrorDialog
    // Returns early if the dialog is already showing, so show() is not called twice.
    if ((if (dialog != null) dialog.isShowing else false)) return
    if (networkErrorDialog == null) {
      val newDialog = SimpleDialog(this)
      val message = getString(R.string.network_error)
      newDialog.findViewById<TextView>(R.id.txt_message).setText(message)
      newDialog.setPositiveButton(getString(R.string.label_ok))
      networkErrorDialog = newDialog
    }
    networkErrorDialog?.show()
  }

  /**
   * Shows the disconnection view in the activity's content frame, creating it on first use.
   */
  open fun showDisconnectionView() {
    var view = disconnectionView
    if (view == null) {
      view = DisconnectionView(this).apply {
        setMarginTop(resources.getDimensionPixelSize(R.dimen.disconnection_margin_top))
        setMarginHorizontal(resources.getDimensionPixelSize(R.dimen.disconnection_margin_horizontal))
      }
      disconnectionView = view
    }
    view.show(findViewById<View>(android.R.id.content) as? ViewGroup)
  }

  /**
   * Displays a loading dialog, optionally with a custom message.
   *
   * @param message Optional message to display in the loading dialog.
   */
  fun showLoadingDialog(message: String = "") {
    var dialog = loadingDialog
    if (dialog == null) {
      // The message is used only when the dialog is created. Later calls that pass a different
      // message still reuse the existing dialog and its original text.
      dialog = LoadingDialog(this, message)
      loadingDialog = dialog
    }
    if (!dialog.isShowing) {
      dialog.show()
    }
  }

  override fun attachBaseContext(newBase: Context?) {
    if (Build.VERSION.SDK_INT >= 24) {
      val configuration = Configuration()
      configuration.setToDefaults()
      var dpi = newBase?.resources?.displayMetrics?.densityDpi
      // A density that is unknown, or at or above DENSITY_DEVICE_STABLE, is replaced by a bucket
      // taken from xdpi. For example, xdpi 300 gives 320. Values in the gaps between ranges (e.g.
      // 120.5), 0, or above 640 keep the current densityDpi.
      if (dpi == null || dpi >= DisplayMetrics.DENSITY_DEVICE_STABLE) {
        dpi = if (newBase == null) {
          null
        } else {
          // Map the physical horizontal density onto a standard density bucket
          val xdpi = newBase.resources.displayMetrics.xdpi
          when (xdpi) {
            in 1.0f..120.0f -> 120
            in 121.0f..160.0f -> 160
            in 161.0f..240.0f -> 240
            in 241.0f..320.0f -> 320
            in 321.0f..480.0f -> 480
            in 481.0f..640.0f -> 640
            else -> newBase.resources.displayMetrics.densityDpi
          }
        }
      }
      // This is null only when newBase is null, and then the stable device density is used.
      configuration.densityDpi = dpi ?: DisplayMetrics.DENSITY_DEVICE_STABLE
      // The rest of the configuration is reset to defaults, so the user's font scale is copied
      // over explicitly.
      configuration.fontScale = newBase?.resources?.configuration?.fontScale ?: 1.0f
      val config = newBase?.createConfigurationContext(configuration)
      super.attachBaseContext(config)
    } else {
      super.attachBaseContext(newBase)
    }
  }

  /**
   * Configures the activity window for edge-to-edge display and registers the network connectivity listener.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    // Window insets are set up before super.onCreate.
    if (Build.VERSION.SDK_INT >= 30) {
      getWindow().setDecorFitsSystemWindows(false)
    } else {
      ViewUtils.setStatusBarColor(this, 0)
    }
    super.onCreate(savedInstanceState)
    val state = getNetworkManager()
    val listener = connectionListener
    // Adding through a fresh listIterator inserts at index 0, so this listener sits ahead of any
    // already registered.
    state.listeners.listIterator().add(listener)
    if (state.stopped) {
      val scope = CoroutineScope(Dispatchers.Main)
      // The job receives the same listener instance and manager that were just registered.
      scope.launch { AddListenerJob(listener, state).addListener() }
    }
  }

  /**
   * Cleans up resources and removes network connectivity listeners when the activity is destroyed.
   * This includes dismissing dialogs, resetting dialog references, and unregistering the network listener.
   */
  override fun onDestroy() {
    super.onDestroy()
    dismissLoadingDialog()
    val m = getNetworkManager()
    val listener = connectionListener
    m.listeners.remove(listener)
    networkErrorDialog = null
    // This must run before disconnectionView is cleared, because hiding goes through that
    // reference.
    hideDisconnectionView()
    disconnectionView = null
  }
}
