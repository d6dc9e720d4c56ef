/*
 * Shows the control tutorial just before the next draw after registration, then detaches itself.
 * It takes the tutorial holder from the activity's lazily provided value and passes it, with the
 * activity and its view bindings, to a step controller. It then records in the holder's config
 * that the tutorial was shown.
 */
package home.m001;

import android.view.View;
import android.view.ViewTreeObserver;

import app.device.state.M001Bindings;
import app.tutorial.TutorialHolder;
import app.tutorial.TutorialIntroSheet;
import app.tutorial.TutorialStepController;

import life.roehl.home.m001.M001Activity;

public final class GuideOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final ViewTreeObserver observer;
    public final M001Activity activity;

    public GuideOnPreDrawListener(View view, ViewTreeObserver viewTreeObserver, M001Activity m001Activity) {
        this.view = view;
        this.observer = viewTreeObserver;
        this.activity = m001Activity;
    }

    @Override
    public boolean onPreDraw() {
        TutorialHolder tutorialHolder = (TutorialHolder) this.activity.deviceProvider.getValue();
        M001Activity m001Activity = this.activity;
        M001Bindings m001Bindings = m001Activity.binding;
        if (m001Bindings == null) {
            m001Bindings = null;
        }
        // Show the control tutorial only once
        if (!tutorialHolder.config.getBoolean("TUTORIAL_CONTROL")) {
            new TutorialIntroSheet().showDeviceTutorial(m001Activity.getSupportFragmentManager(), "GuideIntroPage",
                    new TutorialStepController(tutorialHolder, m001Activity, m001Bindings));
            tutorialHolder.config.putBoolean("TUTORIAL_CONTROL", true);
        }
        // The saved observer can be dead by now, so in that case removal goes through the view's
        // current observer; otherwise the listener would run again on every draw.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
