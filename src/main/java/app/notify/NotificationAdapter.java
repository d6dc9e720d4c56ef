/*
 * Shows a list of notifications in a RecyclerView. Each row is inflated from item_notification and
 * filled from one Notification on bind. Clicks go through a ClickHandler that passes the bound
 * notification to onItemClick. items starts as an empty list and can be replaced through its
 * public field; the adapter only reads it.
 */
package app.notify;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import runtime.Logger;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.R;
import life.roehl.home.api.data.notify.Notification;

public final class NotificationAdapter extends RecyclerView.Adapter {

    public List<Notification> items;
    public final Context context;
    public final Function1<Notification, Unit> onItemClick;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(  R.layout.item_notification, parent, false);
        return new NotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationViewHolder holder = (NotificationViewHolder) viewHolder;
        // Unread items get a bold title and an unselected icon; an item whose read flag equals
        // true gets the default typeface and a selected icon. The date uses Locale.US so the
        // digits are the same on any device, with two spaces between date and time.
        Notification  item = items.get(position);
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) v.findViewById(R.id.title)).setTypeface(Logger.isEqual(item.getRead(), (Object) true) ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        ((TextView) v.findViewById(R.id.content)).setText(item.getContent());
        ((TextView) v.findViewById(R.id.date)).setText((new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.US)).format(item.getUpdatedAt()));
        ((ImageView) v.findViewById(R.id.icon)).setSelected(Logger.isEqual(item.getRead(), (Object) true));
        // Stored so the row's click handler can pass this notification on; until a row is bound it
        // stays null and clicks skip the callback.
        holder.notification = (item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public NotificationAdapter(Context context, Function1<? super Notification, Unit> onItemClick) {

        this.context = context;
        this.onItemClick = (Function1<Notification, Unit>) onItemClick;
        this.items = CollectionsKt.emptyList();
    }

    public final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public Notification notification;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            // The listener is created once per holder, not once per bind, so it reads
            // holder.notification at click time to get the current item.
            itemView.setOnClickListener(new ClickHandler(this, NotificationAdapter.this, itemView));
        }
    }
}
