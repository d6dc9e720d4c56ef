/*
 * Loads order data from OrderRepository on the io dispatcher and exposes results, errors and a
 * loading flag as LiveData for the order screens. Each fetch launches in viewModelScope, catches
 * repository exceptions and posts a result or null instead of throwing. orderId must be set before
 * fetchOrderDetail runs. fetchOrderDetail fills orderNo, which fetchShippingInfo then sends, so
 * shipping info depends on a finished detail load.
 */
package app.lobby.loading

import app.base.BaseModel
import app.base.DetailInfoItem
import app.base.DetailPriceItem
import app.base.DetailProductItem
import app.base.DetailShippingItem
import app.base.DetailStatusItem
import app.support.SessionManager
import kotlin.math.roundToInt
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.roehl.home.api.data.shipping.ShippingInfo
import order.list.Named
import order.list.PriceItem
import order.list.ProductItem
import order.list.StatusItem
import repository.OrderRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class OrderViewModel(
    val store: SessionManager,
    val orderRepository: OrderRepository,
    val io: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    val phoneAvailable = MutableLiveData<Boolean?>(null)
    @JvmField val loading = MutableLiveData<Boolean?>(null)
    val orderList = MutableLiveData<List<Named>?>(null)
    val orderDetailItems = MutableLiveData<List<BaseModel>?>(emptyList())
    val detailError = MutableLiveData<Exception?>(null)
    val shippingError = MutableLiveData<Exception?>(null)
    val shippingInfo = MutableLiveData<ShippingInfo?>(null)

    var orderId: String? = null
    var orderNo: String? = null

    fun init() {
        viewModelScope.launch(io) {
            // Posts true only when a non-empty phone comes back, and that phone is also stored as
            // store.userId; any exception posts false.
            phoneAvailable.postValue(try {
                val phone = orderRepository.getPhone()
                store.userId = phone
                phone.isNotEmpty()
            } catch (e: Exception) {
                false
            })
        }
    }

    fun fetchOrderDetail() {
        // Set with value rather than postValue, so these fetches must be called from the main
        // thread; the completion handler posts false whether the job succeeds, fails or is
        // cancelled.
        loading.value = true
        viewModelScope.launch(io) {
            val order = try {
                orderRepository.getOrder(orderId)
            } catch (e: Exception) {
                detailError.postValue(e)
                null
            }

            // Becomes null when the load fails, and fetchShippingInfo then passes that null on.
            orderNo = order?.orderNo
            val items = ArrayList<BaseModel>()

            // Builds the detail rows in display order: status, shipping contact, order info, one
            // product row per order item, then the price summary.
            order?.run {
                items.add(DetailStatusItem(status))
                items.add(
                    DetailShippingItem(
                        receiver.orEmpty(),
                        shippingMobile.orEmpty(),
                        address
                    )
                )

                items.add(DetailInfoItem(orderNo))
                this.items?.forEach { item ->
                    items.add(DetailProductItem(item))
                }

                items.add(DetailPriceItem(this))
            }

            // No list at all when the order could not be loaded
            orderDetailItems.postValue(if (order != null) items else null)
        }.invokeOnCompletion { loading.postValue(false) }
    }

    fun fetchOrderList() {
        loading.value = true
        viewModelScope.launch(io) {
            // Errors are swallowed here, so a failed load posts an empty list rather than null and
            // sets no error LiveData.
            val orders = try {
                orderRepository.getOrders()?.list
            } catch (e: Exception) {
                null
            }

            val items = ArrayList<Named>()

            // Flattens all orders into one list whose rows carry order.id; for example, an order
            // with two items yields a StatusItem, two ProductItems and a PriceItem.
            orders?.forEach { order ->
                items.add(
                    StatusItem(
                        order.id,
                        order.orderNo,
                        order.status.statusText
                    )
                )

                order.items?.map { item ->
                    ProductItem(order.id, item)
                }?.let { items.addAll(it) }

                // The total becomes a whole-number string, so 12.4f gives "12", and a missing
                // total gives "0".
                items.add(PriceItem(order.id, (order.total ?: 0f).roundToInt().toString()))
            }

            orderList.postValue(items)
        }.invokeOnCompletion { loading.postValue(false) }
    }

    /**
     * Raises no loading flag; on failure the error is posted first and then a null shippingInfo is
     * posted as well.
     */
    fun fetchShippingInfo() {
        viewModelScope.launch(io) {
            val shippingInfo = try {
                orderRepository.getShippingInfo(orderNo)
            } catch (e: Exception) {
                shippingError.postValue(e)
                null
            }

            this@OrderViewModel.shippingInfo.postValue(shippingInfo)
        }
    }
}
