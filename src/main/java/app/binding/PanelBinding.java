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

import life.roehl.home.base.ImageCrossFader;

import toolbar.ToolbarBinding;

/**
 * Two layouts share this class. variant is 0 or 1 depending on the constructor, and the Object
 * fields hold different view types in each.
 */
public final class PanelBinding {

    public final int variant;

    public final ConstraintLayout main;

    public final TextView value;

    public final Object portView;

    /**
     * Holds a CheckBox in variant 0 and a ViewStub in variant 1; ClickHandler casts it to
     * ViewStub.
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

    /**
     * In variant 0, parameter names do not match the fields: origin goes to lastView and parties
     * goes to origin.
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
    }

    /**
     * In variant 1, the two ViewStubs go to lastView and partyView, and the pager goes to medical.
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
    }
    public ConstraintLayout getRoot() {
        return main;
    }
}
