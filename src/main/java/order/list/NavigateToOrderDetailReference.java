/*
 * Opens an order's detail screen. Given an order id, it finds the NavController of the order-list
 * fragment and navigates to order_detail, passing the id in a Bundle.
 */
package order.list;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.support.ViewUtils;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.R;
import life.roehl.home.account.order.list.OrderListFragment;

import kotlin.jvm.internal.Lambda;

public final class NavigateToOrderDetailReference extends Lambda<Unit> implements Function1<String, Unit> {
    private final Object receiver;

    public NavigateToOrderDetailReference(Object obj) {
        super(1);
        this.receiver = obj;
    }

    @Override
    public Unit invoke(String orderId) {
        // The receiver must be an OrderListFragment, or this cast throws ClassCastException.
        OrderListFragment fragment = (OrderListFragment) this.receiver;
        int flag = OrderListFragment.DEFAULT_FLAG;
        Objects.requireNonNull(fragment);
        NavController controller = NavHostFragment.findNavController(fragment);
        Bundle bundle = new Bundle();
        // The id is stored under the key "order_id", the key the receiving screen must read.
        bundle.putString("order_id", orderId);
        ViewUtils.navigate(controller, R.id.order_detail, bundle);
        return Unit.INSTANCE;
    }
}
