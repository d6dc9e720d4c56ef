/*
 * Shows the order screen and toggles a disconnection view from connectivity changes.
 * OrderViewModel's init is launched on its io dispatcher during creation, unless phoneAvailable is
 * already true.
 */
package life.roehl.home.account.order

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.di.BaseActivity2
import kotlinx.coroutines.launch
import life.roehl.home.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.lobby.loading.OrderViewModel

class OrderActivity : BaseActivity2() {

    private val viewModel: OrderViewModel by viewModel()

    /**
     * Only the connection state decides whether the disconnection view shows. Whether the check
     * came from onResume is ignored.
     */
    override fun onConnectivityChanged(dataConnected: Boolean, fromResume: Boolean): Unit? {
        return if (!dataConnected) {
            showDisconnectionView()
        } else {
            hideDisconnectionView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_order)
        setToolbarTitle(R.string.account_order)
        setupBackNavigation()

        with(viewModel) {
            // The check `!= true` treats both null and false as not ready, so init runs on first
            // creation. It runs again on recreation unless the value became true.
            if (phoneAvailable.value != true) {
                viewModelScope.launch(io) {
                    init()
                }
            }
        }
    }
}
