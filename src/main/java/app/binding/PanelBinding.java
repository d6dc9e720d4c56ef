/*
 * Holds the views of one of two screens, recorded in variant. Variant 0 comes from the
 * fourteen-view constructor with text views and check boxes; variant 1 is the lobby screen built
 * by bind(). Fields typed Object carry a different view class in each variant. The typed fields
 * from crossFader to secondCheck are set only in variant 1 and are null in variant 0.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import life.roehl.home.R;
import life.roehl.home.base.ImageCrossFader;

import toolbar.ToolbarBinding;

public final class PanelBinding {

    /**
     * 0 from the first constructor and 1 from the second; check it before casting any Object
     * field.
     */
    public final int variant;

    public final ConstraintLayout main;

    public final TextView value;

    /**
     * A TextView in variant 0 and the ImageCrossFader in variant 1.
     */
    public final Object portView;

    /**
     * A CheckBox in variant 0. In variant 1 it is the stub_button_tip ViewStub, which ClickHandler
     * inflates to show the button tip.
     */
    public final Object lastView;

    public final Object partyView;

    public final Object descr;

    public final Object toolbar;

    public final Object status;

    public final Object avatarView;

    public final Object chart;

    public final ImageView emptyView;

    public final Object medical;

    public final View origin;

    // Typed views of variant 1 (fragment_lobby), null in variant 0.
    public final ImageCrossFader crossFader;

    public final SwipeRefreshLayout refresher;

    public final TabLayout tabs;

    public final ViewPager2 pager;

    public final ImageView badge;

    public final TextView titleText;

    public final ImageView addButton;

    public final ImageView thumbnail;

    /** The menu tip stub; lastView holds the button tip stub. */
    public final View secondCheck;

    /**
     * Variant 0 mapping: payload goes to portView, the two check boxes to lastView and partyView,
     * and trip to descr. cardView goes to toolbar, binding to status, tree to avatarView, composer
     * to medical, interval to chart, alertStub to emptyView and parties to origin. range is not
     * stored.
     */
    public PanelBinding(ConstraintLayout bleed, TextView value, TextView payload,
                         CheckBox origin, CheckBox optional, TextView trip,
                         TextView range, TextView cardView, TextView binding,
                         TextView tree, TextView composer, ImageView alertStub,
                         TextView interval, View parties) {
        this.variant = 0;
        this.main = bleed;
        this.value = value;
        this.portView = payload;
        this.lastView = origin;
        this.partyView = optional;
        this.descr = trip;
        this.toolbar = cardView;
        this.status = binding;
        this.avatarView = tree;
        this.medical = composer;
        this.emptyView = alertStub;
        this.chart = interval;
        this.origin = parties;
        this.crossFader = null;
        this.refresher = null;
        this.tabs = null;
        this.pager = null;
        this.badge = null;
        this.titleText = null;
        this.addButton = null;
        this.thumbnail = null;
        this.secondCheck = null;
    }

    /**
     * Variant 1 keeps each view twice, once in an Object field and once in a typed field; e.g.
     * swipeRefresh goes to both status and refresher. appBarLayout is not stored. dialogView is
     * cast to ImageView for thumbnail, so it must be an ImageView.
     */
    public PanelBinding(ConstraintLayout bleed, ImageView emptyView, ImageCrossFader crossFader,
                         ImageView icView, ToolbarBinding appBarLayout, TabLayout tabLayout,
                         SwipeRefreshLayout swipeRefresh, TextView trip, ImageView path,
                         View dialogView, ViewPager2 downlinkPager, View card,
                         ViewStub pager, ViewStub view2) {
        this.variant = 1;
        this.main = bleed;
        this.emptyView = emptyView;
        this.portView = crossFader;
        this.descr = icView;
        this.toolbar = tabLayout;
        this.status = swipeRefresh;
        this.value = trip;
        this.avatarView = path;
        this.origin = dialogView;
        this.medical = downlinkPager;
        this.chart = card;
        this.lastView = pager;
        this.partyView = view2;
        this.crossFader = crossFader;
        this.refresher = swipeRefresh;
        this.tabs = tabLayout;
        this.pager = downlinkPager;
        this.badge = path;
        this.titleText = trip;
        this.addButton = icView;
        this.thumbnail = (ImageView) dialogView;
        this.secondCheck = view2;
    }
    public ConstraintLayout getRoot() {
        return main;
    }

    /** Binds fragment_lobby (variant 1). */
    public static PanelBinding bind(View rootView) {
        // Argument order follows the second constructor. image_avatar is found for both emptyView
        // and badge, image_org_menu becomes thumbnail, and the toolbar view goes to chart.
        // findViewById returns null for any id missing from rootView.
        return new PanelBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.image_avatar),
                rootView.findViewById(R.id.cross_fader),
                rootView.findViewById(R.id.image_add),
                ToolbarBinding.bind(rootView),
                rootView.findViewById(R.id.tab_layout),
                rootView.findViewById(R.id.swipe_refresh),
                rootView.findViewById(R.id.text_greeting),
                rootView.findViewById(R.id.image_avatar),
                rootView.findViewById(R.id.image_org_menu),
                rootView.findViewById(R.id.view_pager),
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.stub_button_tip),
                rootView.findViewById(R.id.stub_menu_tip));
    }
}
