/*
 * Holds one organization header of the picker list, together with its devices, as an immutable
 * value. Equality and hash include the whole device list, so two rows with the same id differ when
 * any device differs.
 */
package app.automation.ui;

import java.util.List;

import java.util.Objects;

import runtime.Logger;

public final class OrgRow extends AutomationDeviceBase {
    public final String orgId;
    public final String name;
    /**
     * May be null; the adapter and setAll treat null as no devices.
     */
    public final List<DeviceRow> devices;

    public OrgRow(String orgId, String name, List<DeviceRow> devices) {
        super();
        this.orgId = orgId;
        this.name = name;
        this.devices = devices;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrgRow)) {
            return false;
        }

        OrgRow other = (OrgRow) obj;
        if (!Logger.areEqual(this.orgId, other.orgId)) {
            return false;
        }
        if (!Logger.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Logger.areEqual(this.devices, other.devices)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // orgId is dereferenced directly, so hashing needs a non-null id; a null device list adds
        // 0.
        int result = (this.orgId.hashCode() * 31 + Objects.hashCode(this.name)) * 31;
        List<DeviceRow> list = this.devices;
        return result + (list == null ? 0 : list.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OrgRow(id=");
        sb.append(this.orgId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", devices=");
        sb.append(this.devices);
        sb.append(')');
        return sb.toString();
    }
}
