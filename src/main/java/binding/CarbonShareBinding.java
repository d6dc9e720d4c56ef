/*
 * Holds the share sheet's views in typed fields: inflate creates the layout and the constructor
 * looks each view up by id once, so callers reach them without searching again. A layout lacking
 * any id fails here, with its resource name, rather than later as a null view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import life.roehl.home.R;

/**
 * View binding of the carbon poster share sheet (fragment_carbon_share): the poster card (picture,
 * logo, QR code, two lines of figures), the style list, and the share targets.
 */
public final class CarbonShareBinding {

    public final View root;

    public final View cardPoster;

    public final ImageView imageCarbonBg;

    public final ImageView imageLogo;

    public final ImageView imageQrcode;

    public final TextView textContentTitle1;

    public final TextView textContentSubtitle1;

    public final TextView textContentTitle2;

    public final TextView textContentSubtitle2;

    public final RecyclerView recyclerStyle;

    public final ImageView imageClose;

    public final ImageView imageMoment;

    public final TextView textMoment;

    public final ImageView imageWechat;

    public final TextView textWechat;

    public final ImageView imageQq;

    public final TextView textQq;

    public final ImageView imageOther;

    /**
     * Each of the 17 lookups goes through require, so every id must exist under root; a removed
     * view makes construction throw.
     */
    public CarbonShareBinding(View root) {
        this.root = root;
        this.cardPoster = require(root, R.id.card_poster);
        this.imageCarbonBg = require(root, R.id.image_carbon_bg);
        this.imageLogo = require(root, R.id.image_logo);
        this.imageQrcode = require(root, R.id.image_qrcode);
        this.textContentTitle1 = require(root, R.id.text_content_title1);
        this.textContentSubtitle1 = require(root, R.id.text_content_subtitle1);
        this.textContentTitle2 = require(root, R.id.text_content_title2);
        this.textContentSubtitle2 = require(root, R.id.text_content_subtitle2);
        this.recyclerStyle = require(root, R.id.recycler_style);
        this.imageClose = require(root, R.id.image_close);
        this.imageMoment = require(root, R.id.image_moment);
        this.textMoment = require(root, R.id.text_moment);
        this.imageWechat = require(root, R.id.image_wechat);
        this.textWechat = require(root, R.id.text_wechat);
        this.imageQq = require(root, R.id.image_qq);
        this.textQq = require(root, R.id.text_qq);
        this.imageOther = require(root, R.id.image_other);
    }

    public View getRoot() {
        return root;
    }

    public static CarbonShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view afterwards, because inflate(...,
        // true) would return the parent instead of the layout's root; parent still supplies the
        // layout params, and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_carbon_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CarbonShareBinding(root);
    }

    /**
     * The cast to T is unchecked because T is erased; a field declared with the wrong view type
     * fails with ClassCastException at its assignment in the constructor, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
