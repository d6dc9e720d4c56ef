package widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import life.roehl.home.R;

/**
 * Banner telling that the server cannot be reached. It is laid over the activity's content frame
 * at the top, inset by marginTop and marginHorizontal.
 */
public class DisconnectionView extends AppCompatTextView {
    private int marginTop;
    private int marginHorizontal;

    public DisconnectionView(Context context) {
        super(context);
        setText(R.string.network_disconnected);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        setBackgroundResource(R.drawable.bg_disconnection);
        int padding = getResources().getDimensionPixelSize(R.dimen.disconnection_padding);
        setPadding(padding, padding, padding, padding);
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginHorizontal() {
        return marginHorizontal;
    }

    public void setMarginHorizontal(int marginHorizontal) {
        this.marginHorizontal = marginHorizontal;
    }

    /**
     * Adds the banner to parent; nothing happens when parent is null or the banner is already
     * shown.
     */
    public void show(ViewGroup parent) {
        if (parent == null || getParent() != null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        params.topMargin = marginTop;
        params.leftMargin = marginHorizontal;
        params.rightMargin = marginHorizontal;
        parent.addView(this, params);
    }

    public void hide(ViewGroup parent) {
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
