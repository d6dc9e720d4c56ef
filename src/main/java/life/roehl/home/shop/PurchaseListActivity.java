/*
 * Fetches the current user's purchases and lists them on screen. onCreate shows a loading
 * indicator and enqueues the purchase request with the current user's token. The callback turns
 * each purchase into its toString text and binds those strings to the ListView through an
 * ArrayAdapter. The loading indicator is hidden on failure, on an empty body and after binding.
 * findViewCached keeps a per-activity map from view id to view.
 */
package life.roehl.home.shop;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.di.BaseActivity;
import life.roehl.home.R;
import life.roehl.home.ViewIds;
import life.roehl.home.api.ApiClient;
import life.roehl.home.api.ApiServices;
import life.roehl.home.api.data.purchase.Purchase;
import life.roehl.home.api.service.PurchaseService;
import life.roehl.home.user.auth.CurrentUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the user's purchases as a list.
 */
public final class PurchaseListActivity extends BaseActivity {
    /**
     * Lazily created by findViewCached, which keys it by view id.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_list);

        // Init
        showLoading("");

        // Async call to API to get the user's purchases
        ApiClient repository = ApiClient.INSTANCE;
        ApiServices service = ApiClient.services;
        // A raw Callback, cast to Callback<List<Purchase>> when enqueued; the body is therefore
        // assumed to be an iterable of Purchase.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // A failed call only logs and hides the loading indicator; the list keeps no
                // adapter and no message is shown.
                Log.d("Purchase", t.toString());
                hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d("Purchase", String.valueOf(response.body()));

                PurchaseListActivity activity = PurchaseListActivity.this;
                Object body = response.body();
                // Retrofit gives no body for non-2xx responses. In that case the list stays
                // unset and only the loading indicator is hidden.
                if (body == null) {
                    hideLoading();
                } else {
                    Intrinsics.checkExpressionValueIsNotNull(body, "response.body()!!");
                    Iterable purchases = (Iterable) body;
                    // Presizes to the purchase count when the body is a Collection, otherwise to
                    // 10.
                    ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(purchases, 10));

                    for (Object item : purchases) {
                        destination.add(((Purchase) item).toString());
                    }

                    // Each row is one purchase string, placed in the text1 view of the platform's
                    // simple_list_item_1 layout.
                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, android.R.id.text1, (List)destination);

                    ListView listView = (ListView)findViewCached(ViewIds.list);
                    Intrinsics.checkExpressionValueIsNotNull(listView, "list");
                    listView.setAdapter(adapter);

                    hideLoading();
                }
            }
        };
        ((PurchaseService) service.purchaseService).getPurchases(CurrentUser.getToken()).enqueue((Callback<List<Purchase>>) (Callback) callback);
    }

    /**
     * Same memoizing lookup as the other screens: the first call for an id uses findViewById,
     * later calls hit the map.
     */
    public View findViewCached(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
