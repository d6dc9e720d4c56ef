package app.automation;

import life.roehl.home.api.data.automation.AutomationCondition;
import life.roehl.home.api.data.automation.AutomationTrigger;
import life.roehl.home.api.data.automation.ConditionType;

/**
 * Builds the conditions offered by the add menu. These carry ConditionType.SECONDARY and leave
 * config and times empty, as the editor's primary air-quality and time conditions do.
 */
public final class ConditionMenuCallback implements ConditionMenuDialog.ConditionMenuListener {
    public final ConditionAdapter adapter;

    public ConditionMenuCallback(ConditionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAirQualitySelected() {
        adapter.listener.onAddAirQualityCondition(
                new AutomationCondition(
                        AutomationTrigger.AIR_QUALITY, ConditionType.SECONDARY, null,
                        null, null, null,  null
                )
        );
    }

    @Override
    public void onTimeSelected() {
        adapter.listener.onAddTimeCondition(
                new AutomationCondition(
                        AutomationTrigger.TIME, ConditionType.SECONDARY,
                        null, null, null, null,
                        null
                )
        );
    }
}
