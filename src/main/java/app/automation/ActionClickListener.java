/*
 * Handles the automation editor's button clicks, with one listener per button and actionType
 * picking the action. 0 closes the editor, 1 saves, and 2 to 4 open the condition picker with a
 * fresh condition template. 5 opens the device picker, and any other value opens the shutdown-time
 * dialog. Every branch works on the owning AutomationEditorFragment's view model, device adapter,
 * org lobbies and callbacks, and keeps no state of its own.
 */
package app.automation;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.automation.ui.AutomationDeviceDialogFragment;
import automation.AutomationViewModel;
import kotlin.Pair;
import runtime.Logger;

import life.roehl.home.api.data.automation.AutomationCondition;
import life.roehl.home.api.data.automation.AutomationDevice;
import life.roehl.home.api.data.automation.AutomationTrigger;
import life.roehl.home.api.data.automation.ConditionType;
import life.roehl.home.api.data.device.AssetDevice;
import life.roehl.home.api.data.org.LobbyData;
import life.roehl.home.api.data.org.OrgInfo;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final AutomationEditorFragment owner;

    public ActionClickListener(AutomationEditorFragment owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:  owner.dismiss(); break;
            case 1: owner.saveAutomation(false); break;
            case 2:
                // The infrared template has no ConditionType, while the air-quality and time
                // templates below are PRIMARY. All their other fields start null, and
                // showConditionPicker gets null as its second argument.
                owner.showConditionPicker(new AutomationCondition(AutomationTrigger.INFRARED, null, null, null, null, null, null), null);
                break;
            case 3:
                owner.showConditionPicker(new AutomationCondition(AutomationTrigger.AIR_QUALITY, ConditionType.PRIMARY, null, null, null, null, null), null);
                break;
            case 4:
                owner.showConditionPicker(new AutomationCondition(AutomationTrigger.TIME, ConditionType.PRIMARY, null, null, null, null, null), null);
                break;
            case 5:
                // The devices already in the editor's list go to the picker under
                // AUTOMATION_DEVICES, and the view model's assets decide which lobby devices are
                // offered.
                List<AutomationDevice> devices = owner.deviceAdapter.devices;
                AutomationViewModel viewModel = owner.viewModel;

                List<Pair<OrgInfo, List<LobbyData>>> vmODevices = new ArrayList<>();
                // Each org gets one pair here, even when its lobby list is null, and the next loop
                // does the filtering. Example: lobbies [A, B] with assets [B] give [B], while
                // lobbies [C] give [] and are dropped later.
                for (Pair<OrgInfo, ? extends List<LobbyData>> orgLobby : owner.orgLobbies) {
                    List<LobbyData> ld = orgLobby.getSecond();
                    List<LobbyData> owned = null;
                    if (ld != null) {
                        owned = new ArrayList<>();
                        // keep only the lobby devices that are among the view model's assets
                        for (LobbyData lobbyData : ld) {
                            List<AssetDevice> assets = viewModel.assets;
                            boolean hasVale = false;
                            // The assets are scanned in full for each lobby entry, so cost grows
                            // with lobbies times assets. A null lobby entry is compared using a
                            // null uuid.
                            for (AssetDevice asset : assets) {
                                if (Logger.areEqual(lobbyData == null ? null : lobbyData.getDeviceUuid(), asset.getDeviceUuid())) {
                                    hasVale = true;
                                    break;
                                }
                            }

                            if (hasVale) {
                                owned.add(lobbyData);
                            }
                        }
                    }
                    vmODevices.add(new Pair<>(orgLobby.getFirst(), owned));
                }

                // drop entries without any remaining device
                ArrayList<Pair<OrgInfo, List<LobbyData>>> oDevices = new ArrayList<>();
                for (Pair<OrgInfo, List<LobbyData>> dv : vmODevices) {
                    // An org is left out of the picker both when its list is null (no lobby data)
                    // and when it is empty (no owned devices).
                    if (dv.getSecond() != null && !dv.getSecond().isEmpty()) {
                        oDevices.add(dv);
                    }
                }

                AutomationDeviceDialogFragment selector = new AutomationDeviceDialogFragment();
                Bundle param = new Bundle();

                param.putSerializable("org_devices", oDevices);
                // If the adapter's list is not Serializable, the picker gets null under this key
                // instead of the current devices.
                param.putSerializable("AUTOMATION_DEVICES", devices instanceof Serializable ? (Serializable) devices : null);

                selector.setArguments(param);
                // The picker's result is delivered to owner.deviceSelectCallback, not to this
                // listener.
                selector.showWithListener(owner.getChildFragmentManager(), selector.getTag(), owner.deviceSelectCallback);
                break;
            // The dialog starts from owner.shutDownTime. ShutDownTimeFunction passes the chosen
            // time to the owner's setShutDownTime.
            default: new ShutDownTimeDialog(
                    v.getContext(), owner.shutDownTime, new ShutDownTimeFunction(owner)
            ).show();
        }
    }

}
