/*
 * When invoked, loads the scheduler drawable and renders it as a square bitmap sized by the card's
 * icon size. It returns null when the drawable cannot be resolved.
 */
package app.lobby.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableKt;
import life.roehl.home.R;
import life.roehl.home.lobby.LobbyDeviceCard;
import kotlin.jvm.internal.Lambda;

public final class DeviceIconLambda extends Lambda implements Function0 {
    public final Context context;
    public final LobbyDeviceCard card;

    public DeviceIconLambda(final Context context, final LobbyDeviceCard card) {
        super(0);
        this.context = context;
        this.card = card;
    }

    @Override
    public Object invoke() {
        final Drawable drawable = AppCompatResources.getDrawable(this.context, R.drawable.ic_scheduler_1);
        Bitmap bitmap = null;
        if (drawable != null) {
            // The int cast truncates the icon size toward zero, so 23.8 becomes 23. The same value
            // is used for both width and height.
            final int size = (int)this.card.iconSize;
            bitmap = DrawableKt.toBitmap(drawable, size, size, null);
        }
        return bitmap;
    }
}
