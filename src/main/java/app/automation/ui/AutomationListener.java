/*
 * Callbacks through which the list checkboxes report device and organization selection changes.
 */
package app.automation.ui;

public interface AutomationListener {
    void deselectDevice(DeviceRow deviceRow);

    void deselectOrg(String orgId);

    void selectDevice(DeviceRow deviceRow);

    void selectOrg(String orgId);
}
