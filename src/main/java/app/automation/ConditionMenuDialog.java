/*
 * Pops up a small menu next to an anchor point for adding an air-quality or time condition. The
 * constructor scans the conditions once, so the menu reflects the list as it was when the dialog
 * was created. onCreate sizes and positions the window from the anchor and wires each visible
 * entry to the listener.
 */
package app.automation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

import life.roehl.home.R;
import life.roehl.home.api.data.automation.AutomationCondition;
import life.roehl.home.api.data.automation.AutomationTrigger;

public final class ConditionMenuDialog extends Dialog {
    public boolean hasAirQuality, hasTime;
    /**
     * This is the anchor point read in onCreate, with x at index 0 and y at index 1, so it needs
     * at least two entries.
     */
    public final int[] location;
    /** Told which condition the user picked; set before show(). */
    public ConditionMenuListener listener;

    public ConditionMenuDialog(
            Context context,
            List<AutomationCondition> conditions,
            int[] location
    ) {
        super(context, R.style.DefaultDialog);
        this.location = location;

        setContentView(R.layout.dialog_condition_menu);

        // Each flag becomes true as soon as any condition has that trigger, so duplicates make no
        // difference.
        hasAirQuality = false;
        for (AutomationCondition condition : conditions) {
            if (condition.getTriggerBy() == AutomationTrigger.AIR_QUALITY) {
                hasAirQuality = true;
                break;
            }
        }

        hasTime = false;
        for (AutomationCondition condition : conditions) {
            if (condition.getTriggerBy() == AutomationTrigger.TIME) {
                hasTime = true;
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These hold half the display height and width, so the window offsets below are measured
        // from the screen centre.
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels / 2;
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels / 2;
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.automation_condition_add_margin_x);
        // When one trigger is already present, only one entry shows, so the shorter single-menu
        // height is used.
        int winHeight = getContext().getResources().getDimensionPixelSize(
                            hasAirQuality || hasTime
                                    ? R.dimen.automation_condition_single_menu_height
                                    : R.dimen.automation_condition_two_menu_height
                    );
        int winWidth = getContext().getResources().getDimensionPixelSize(R.dimen.automation_condition_menu_width);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Example: a display 2000 px high and 1000 px wide gives halves of 1000 and 500. With
            // anchor (800, 1200), winHeight 300, winWidth 400 and margin 20: y = 150 + 1200 − 1000
            // = 350, and x = 800 − 500 − 200 + 20 = 120.
            windowParams.y = winHeight / 2 + location[1] - screenHeight;
            windowParams.x = location[0] - screenWidth - winWidth / 2 + margin;
            window.setAttributes(windowParams);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Only triggers not yet in the list are offered; each entry reports its pick and closes
        // the menu.
        View airQuality = findViewById(R.id.text_menu_air_quality);
        View time = findViewById(R.id.text_menu_time);
        airQuality.setVisibility(hasAirQuality ? View.GONE : View.VISIBLE);
        time.setVisibility(hasTime ? View.GONE : View.VISIBLE);
        // The handlers capture listener here, during the first show, so a listener set later does
        // not reach these entries.
        airQuality.setOnClickListener(new MenuFirstOptionHandler(listener, this)::invoke);
        time.setOnClickListener(new MenuSecondOptionHandler(listener, this)::invoke);
    }

    public interface ConditionMenuListener {
        void onAirQualitySelected();
        void onTimeSelected();
    }
}
