/*
 * Builder over a p0_2 message started from p0_2.s(). The ResultHelper argument of its constructor
 * is ignored.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.q1_2;

import common.ResultHelper;

public final class ParamBuilder
        extends q1_2<p0_2, ParamBuilder> {
    public ParamBuilder(ResultHelper net15Scope) {
        super(p0_2.s());
    }
}
