/*
 * Holds one device entry of the picker list as an immutable value. equals and hashCode cover all
 * six fields. This matters because the view model's selection lists hold these objects and the
 * adapter finds selected devices with List.contains.
 */
package app.automation.ui;

import life.roehl.home.api.data.device.Airflow;
import life.roehl.home.api.data.device.m001.M001UserMode;

import java.util.Objects;

import runtime.Logger;

public final class DeviceRow extends AutomationDeviceBase {
    public final String deviceId;
    public final String name;
    public final boolean connected;
    public final Boolean power;
    public final Airflow airflow;
    public final M001UserMode mode;

    /**
     * Ignores the passed power, airflow and mode. Power becomes TRUE when bit 8 of mask is set and
     * null otherwise, mode becomes AUTO when bit 32 is set and null otherwise, and airflow is
     * always null. Example: mask 40 sets both bits, giving power TRUE and mode AUTO.
     */
    public DeviceRow(String deviceId, String name, boolean connected, Boolean power, Airflow airFlow, M001UserMode mode, int mask) {
        super();
        power = (mask & 8) != 0 ? Boolean.TRUE : null;
        mode = (mask & 32) != 0 ? M001UserMode.AUTO : null;
        this.deviceId = deviceId;
        this.name = name;
        this.connected = connected;
        this.power = power;
        this.airflow = null;
        this.mode = mode;
    }

    public DeviceRow(String deviceId, String name, boolean connected, Boolean power, Airflow airflow, M001UserMode mode) {
        super();
        this.deviceId = deviceId;
        this.name = name;
        this.connected = connected;
        this.power = power;
        this.airflow = airflow;
        this.mode = mode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceRow)) {
            return false;
        }

        DeviceRow other = (DeviceRow) obj;
        if (!Logger.areEqual(this.deviceId, other.deviceId)) {
            return false;
        }
        if (!Logger.areEqual(this.name, other.name)) {
            return false;
        }
        if (this.connected != other.connected) {
            return false;
        }
        if (!Logger.areEqual(this.power, other.power)) {
            return false;
        }
        if (!Logger.areEqual(this.airflow, other.airflow)) {
            return false;
        }
        if (this.mode != other.mode) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // deviceId is dereferenced directly, so hashing needs a non-null id; name may be null.
        int result = this.deviceId.hashCode() * 31 + Objects.hashCode(this.name);
        int connectedHash = this.connected ? 1 : 0;
        // Folds in connected as 1 or 0, and a null power or airflow as 0, multiplying by 31
        // between fields.
        int hashCode = (((this.power == null ? 0 : this.power.hashCode()) + ((connectedHash + result) * 31)) * 31) + (this.airflow == null ? 0 : this.airflow.hashCode());
        return (hashCode * 31) + (this.mode != null ? this.mode.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Produces text such as DeviceRow(id=a, name=b, isConnected=true, on=null, airflow=null,
        // mode=null).
        StringBuilder sb = new StringBuilder("DeviceRow(id=");
        sb.append(this.deviceId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", isConnected=");
        sb.append(this.connected);
        sb.append(", on=");
        sb.append(this.power);
        sb.append(", airflow=");
        sb.append(this.airflow);
        sb.append(", mode=");
        sb.append(this.mode);
        sb.append(')');
        return sb.toString();
    }
}
