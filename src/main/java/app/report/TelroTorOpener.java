/*
 * Bound function reference to ReportDetailFragment.openTelroTor(int), with the fragment as
 * receiver. Invoking it with a start index opens a TelroTorFragment as a child dialog, passing the
 * index and the receiver's product id and device name as arguments.
 */
package app.report;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.telrotor.TelroTorFragment;

public final class TelroTorOpener
        extends kotlin.jvm.internal.FunctionReferenceImpl
        implements Function1 {
    public TelroTorOpener(Object receiver) {
        super(1, receiver, ReportDetailFragment.class, "openTelroTor", "openTelroTor(I)V", 0);
    }

    @Override
    public Object invoke(Object object) {
        // The argument must be a Number; anything else throws ClassCastException before any dialog
        // is created.
        int toInt = ((Number) object).intValue();
        ReportDetailFragment cat = (ReportDetailFragment) this.receiver;
        // Either value may be null, and a null is stored unchanged in the bundle.
        String nullToStr = cat.productId == null ? null : cat.productId;
        String nullToStr2 = cat.deviceName != null ? cat.deviceName : null;
        String tag = nullToStr;
        String string = nullToStr2;
        TelroTorFragment fragment = new TelroTorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("START_INDEX", toInt);
        bundle.putString("product_id", tag);
        bundle.putString("device_name", string);
        fragment.setArguments(bundle);
        fragment.show(cat.getChildFragmentManager(), fragment.getTag());
        return Unit.INSTANCE;
    }
}
