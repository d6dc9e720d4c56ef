/*
 * Each non-null list goes to the RecyclerView's NotificationAdapter, which is redrawn, and then
 * exactly one of the list and the empty view is made visible.
 */
package notifications;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.notify.NotificationAdapter;

import life.roehl.home.api.data.notify.Notification;

/**
 * Shows the fetched notifications in the list, or the empty view when there are none. A null list
 * (nothing fetched yet) changes nothing.
 */
public final class NotificationsObserver implements Observer<List<Notification>> {
    public final RecyclerView listView;
    public final View emptyView;
    public final Fragment fragment;

    public NotificationsObserver(RecyclerView listView, View emptyView, Fragment fragment) {
        this.listView = listView;
        this.emptyView = emptyView;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Notification> notifications) {
        if (notifications == null) {
            return;
        }
        // The adapter must be a NotificationAdapter or unset. With none set yet, the rows are
        // skipped but the visibility below still switches.
        final NotificationAdapter adapter = (NotificationAdapter) listView.getAdapter();
        if (adapter != null) {
            adapter.items = notifications;
            adapter.notifyDataSetChanged();
        }
        // An empty list shows only the empty view, and any other list shows only the list.
        emptyView.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(notifications.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
