package app.evtemex;

import life.roehl.home.api.data.device.EvteMexDevice;

/**
 * Receives selection changes from the batch list, either a whole organization by id or a single
 * device.
 */
public interface EvteMexCallback {

    void onOrgSelected(String orgId);

    void onOrgDeselected(String orgId);

    void onDeviceSelected(EvteMexDevice device);

    void onDeviceDeselected(EvteMexDevice device);

}
