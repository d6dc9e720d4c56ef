/*
 * Builds and starts a five-step tutorial overlay when invoked. The steps highlight, in turn, the
 * add button, a point on the tabs, a wide frame centred horizontally, the thumbnail and a point
 * near the bottom navigation bar. Each step pairs an inflated layout with an OverlayFrame sized
 * from dimension resources. Its position comes either from an anchor view or from a PointF
 * computed from the screen size and a view's window location. The five overlays go into one
 * OverlayController whose finish runs TutorialFinishCallback. Every step's next and skip views
 * share two navigation listeners bound to that controller.
 */
package app.tutorial;

import android.app.Activity;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.binding.PanelBinding;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import life.roehl.home.R;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.overlay.OverlayController;
import app.overlay.OverlayFrame;
import app.overlay.TutorialOverlay;

import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class TutorialStepsFunction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Passed through to TutorialFinishCallback and not otherwise used here.
     */
    public final LifecycleCoroutineScope callback;
    public final FragmentActivity fragment;
    /**
     * Supplies addButton, tabs and thumbnail; the tabs' window location is read at invoke time, so
     * they should already be laid out.
     */
    public final PanelBinding views;
    public final TutorialHolder tutorialState;

    public TutorialStepsFunction(TutorialHolder tutorialHolder, FragmentActivity activity, PanelBinding panelBinding, LifecycleCoroutineScope callback) {
        // super(0) declares the lambda's arity: invoke takes no arguments.
        super(0);
        this.tutorialState = tutorialHolder;
        this.fragment = activity;
        this.views = panelBinding;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        TutorialHolder tutorialHolder = this.tutorialState;
        Activity fragmentActivity = this.fragment;
        PanelBinding showTutorial = this.views;
        LifecycleCoroutineScope callback = this.callback;
        // Fails with a NullPointerException when no holder was given, before any resource is read
        // or view inflated.
        Objects.requireNonNull(tutorialHolder);
        float spacing8dp = fragmentActivity.getResources().getDimension(R.dimen.spacing_8dp);
        float spacing24dp = fragmentActivity.getResources().getDimension(R.dimen.spacing_24dp);
        // Screen width and height in pixels; width feeds the third frame and the x positions,
        // height the fifth step's y.
        float f = (float) fragmentActivity.getResources().getDisplayMetrics().widthPixels;
        float f2 = (float) fragmentActivity.getResources().getDisplayMetrics().heightPixels;
        float dimension = fragmentActivity.getResources().getDimension(R.dimen.tutorial_dashSize_size);
        float dimension2 = fragmentActivity.getResources().getDimension(R.dimen.tutorial_frame_radius);
        float dimension3 = fragmentActivity.getResources().getDimension(R.dimen.tutorial_connection_add_button_size);
        // Inflated with a null root, so the layout root's layout_ attributes are not applied here.
        View inflate = LayoutInflater.from(fragmentActivity).inflate(R.layout.tutorial_connect_1, null);
        TutorialOverlay.OverlayBuilder overlayBuilder = new TutorialOverlay.OverlayBuilder();
        overlayBuilder.view = inflate;
        // A square frame the size of the add button. Across the steps, the first argument takes
        // the height resources and the second the width ones, followed by the corner radius and
        // the dash size.
        overlayBuilder.frame = new OverlayFrame(dimension3, dimension3, dimension2, dimension);
        // The first step is placed by the add button view itself rather than by an explicit point.
        overlayBuilder.setAnchorView(showTutorial.addButton);
        TutorialOverlay build = overlayBuilder.build();
        float dimension4 = fragmentActivity.getResources().getDimension(R.dimen.tutorial_connection_tab_width);
        float dimension5 = fragmentActivity.getResources().getDimension(R.dimen.tutorial_connection_tab_height);
        View inflate2 = LayoutInflater.from(fragmentActivity).inflate(R.layout.tutorial_connect_2, null);
        int[] iArr = new int[2];
        ((TabLayout) showTutorial.tabs).getLocationInWindow(iArr);
        // Centre of the first tab, shifted 8dp right and 8dp up. With tabs at (0, 300), a tab 120
        // by 48 and 8dp = 16px, the point is (0 + 60 + 16, 300 + 24 - 16) = (76, 308).
        PointF pointF = new PointF(((float) iArr[0]) + (dimension4 / 2.0f) + spacing8dp, (((float) iArr[1]) + (dimension5 / 2.0f)) - spacing8dp);
        TutorialOverlay.OverlayBuilder overlayBuilder2 = new TutorialOverlay.OverlayBuilder();
        overlayBuilder2.view = inflate2;
        overlayBuilder2.frame = new OverlayFrame(dimension5, dimension4, dimension2, dimension);
        overlayBuilder2.point = pointF;
        TutorialOverlay build2 = overlayBuilder2.build();
        // Screen width less 24dp, used as the third frame's width and as the base of its y.
        float f3 = f - spacing24dp;
        float dimension6 = fragmentActivity.getResources().getDimension(R.dimen.tutorial_connection_device_height);
        View inflate3 = LayoutInflater.from(fragmentActivity).inflate(R.layout.tutorial_connect_3, null);
        // Centred horizontally, with y derived from the width, not the height: on a 1080px-wide
        // screen with 24dp = 72px, f3 = 1008 and y = 1008 - 144 = 864.
        PointF pointF2 = new PointF(f / 2.0f, f3 - (spacing24dp * 2.0f));
        TutorialOverlay.OverlayBuilder overlayBuilder3 = new TutorialOverlay.OverlayBuilder();
        overlayBuilder3.view = inflate3;
        overlayBuilder3.frame = new OverlayFrame(dimension6, f3, dimension2, dimension);
        overlayBuilder3.point = pointF2;
        TutorialOverlay build3 = overlayBuilder3.build();
        float dimension7 = fragmentActivity.getResources().getDimension(R.dimen.tutorial_connection_more_button_size);
        View inflate4 = LayoutInflater.from(fragmentActivity).inflate(R.layout.tutorial_connect_4, null);
        TutorialOverlay.OverlayBuilder overlayBuilder4 = new TutorialOverlay.OverlayBuilder();
        overlayBuilder4.view = inflate4;
        overlayBuilder4.frame = new OverlayFrame(dimension7, dimension7, dimension2, dimension);
        // The fourth step anchors on the thumbnail view.
        overlayBuilder4.setAnchorView((ImageView) showTutorial.thumbnail);
        TutorialOverlay build4 = overlayBuilder4.build();
        float dimension8 = fragmentActivity.getResources().getDimension(R.dimen.tutorial_connection_me_button_width);
        float dimension9 = fragmentActivity.getResources().getDimension(R.dimen.tutorial_connection_me_button_height);
        View inflate5 = LayoutInflater.from(fragmentActivity).inflate(R.layout.tutorial_connect_5, null);
        // Half the bottom navigation bar height up from the display height: with 2000px and a
        // 112px bar, y = 2000 - 56 = 1944.
        float dimension10 = f2 - (fragmentActivity.getResources().getDimension(R.dimen.bottom_navigation_bar_height) / 2.0f);
        TutorialOverlay.OverlayBuilder overlayBuilder5 = new TutorialOverlay.OverlayBuilder();
        overlayBuilder5.view = inflate5;
        overlayBuilder5.frame = new OverlayFrame(dimension9, dimension8, dimension2, dimension);
        // x is a fixed fraction of the screen width, for example 1080 * 0.732 = 790.56px.
        overlayBuilder5.point = new PointF(f * 0.732f, dimension10);
        TutorialOverlay build5 = overlayBuilder5.build();
        OverlayController.OverlayControllerBuilder overlayControllerBuilder = new OverlayController.OverlayControllerBuilder(fragmentActivity);
        // The order given here is the step order, so showStep(0) shows the add-button overlay
        // first.
        overlayControllerBuilder.addOverlays(build, build2, build3, build4, build5);
        // Set before build so the built controller carries it; on finish, a ReleaseNoteHandler is
        // created with the holder's storage.
        overlayControllerBuilder.onFinished = new TutorialFinishCallback(tutorialHolder, fragmentActivity, callback);
        OverlayController build6 = overlayControllerBuilder.build();
        // Kind 0 advances to the next step and kind 1 finishes; each of the two listeners is
        // shared by all five layouts.
        TutorialNavigationListener tutorialNavigationListener = new TutorialNavigationListener(build6, 0);
        TutorialNavigationListener tutorialNavigationListener2 = new TutorialNavigationListener(build6, 1);
        for (View view : Arrays.asList(inflate, inflate2, inflate3, inflate4, inflate5)) {
            View findViewById = view.findViewById(R.id.text_next);
            // A layout without text_next gets no advance handler instead of failing; the same
            // holds for text_skip below.
            if (findViewById != null) {
                findViewById.setOnClickListener(tutorialNavigationListener);
            }
            View findViewById2 = view.findViewById(R.id.text_skip);
            if (findViewById2 != null) {
                findViewById2.setOnClickListener(tutorialNavigationListener2);
            }
        }
        // Shown only after every listener is attached, so no step appears with unwired buttons.
        build6.showStep(0);
        return Unit.INSTANCE;
    }
}
