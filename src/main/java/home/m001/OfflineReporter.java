/*
 * Click handler that opens the in-app help center for this device outside the global region.
 * Before opening it, the handler attaches the device type, the device UUID from the activity's
 * policy and the current error code, if there is one. Both paths return Unit, as a Kotlin function
 * type expects.
 */
package home.m001;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import life.roehl.home.RoehlApplication;
import life.roehl.home.api.data.device.DevicePolicy;
import life.roehl.home.api.data.device.DeviceType;
import life.roehl.home.api.data.device.m001.M001Error;
import life.roehl.home.m001.M001Activity;

import support.ChatHelper;

public final class OfflineReporter extends Lambda implements Function1 {
    public final M001Activity activity;

    public OfflineReporter(M001Activity m001Activity) {
        super(1);
        this.activity = m001Activity;
    }

    @Override
    public Object invoke(Object obj) {
        View it = (View) obj;
        // In the global region no help center is opened.
        if (RoehlApplication.getInstance().isGlobalRegion()) {
            return Unit.INSTANCE;
        }
        ChatHelper chatHelper = ChatHelper.INSTANCE;
        DeviceType deviceType = DeviceType.M001;
        DevicePolicy devicePolicy = this.activity.devicePolicy;
        if (devicePolicy == null) {
            devicePolicy = null;
        }
        String deviceUuid = devicePolicy.getDeviceUuid();
        M001ViewModel m001ViewModel = this.activity.viewModel;
        if (m001ViewModel == null) {
            m001ViewModel = null;
        }
        // The error code is null when the view model holds no error, so the help center then gets
        // the device info without one.
        M001Error d = m001ViewModel.error.getValue();
        chatHelper.setDeviceInfo(deviceType, deviceUuid, d != null ? d.getErrorCode() : null);
        chatHelper.openHelpCenter(null);
        return Unit.INSTANCE;
    }
}
