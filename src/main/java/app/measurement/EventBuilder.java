/*
 * Builds an n0_2 message through chained calls. The constructor starts from n0_2.D0(), each
 * mutator passes the held message b to a static n0_2 method and returns this, and each getter
 * reads b directly. Before changing b, every mutator checks flag c, and when it is set it calls
 * i() and clears c. Parameters and values arrive either as finished j0_2 and s0_2 messages or as
 * EventParamBuilder and ValueBuilder objects, whose f() result is what gets stored.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.q1_2;
import com.google.android.gms.internal.measurement.s0_2;

import common.ResultHelper;

import java.util.Collections;
import java.util.List;

public final class EventBuilder
        extends q1_2<n0_2, EventBuilder> {
    /**
     * Starts from the message that n0_2.D0() returns, and the ResultHelper constructor at the end
     * starts from the same one.
     */
    public EventBuilder() {
        super(n0_2.D0());
    }

    public final EventBuilder setTimestampMicros(long v) {
        // This guard opens every mutator below: when c is set, i() runs and c is cleared before b
        // is touched, so only the first mutation after c becomes true calls i().
        if (c) {
            i();
            c = false;
        }
        // Values go to n0_2 unchecked here, so any range or null rule is left to the n0_2 static
        // method.
        n0_2.P0(b, v);
        return this;
    }
    public final EventBuilder clearFlags() {
        if (c) {
            i();
            c = false;
        }
        n0_2.g0(b);
        return this;
    }
    public final EventBuilder setSequenceNumber(long v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.Q0(b, v);
        return this;
    }

    public final EventBuilder setEnabled(boolean v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.h0(b, v);
        return this;
    }
    public final EventBuilder clearSequenceNumber() {
        if (c) {
            i();
            c = false;
        }
        n0_2.R0(b);
        return this;
    }
    public final EventBuilder clearEnabled() {
        if (c) {
            i();
            c = false;
        }
        n0_2.i0(b);
        return this;
    }
    public final EventBuilder setDurationMicros(long v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.T(b, v);
        return this;
    }
    public final EventBuilder setOrigin(String v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.j0(b, v);
        return this;
    }

    public final EventBuilder clearDuration() {
        if (c) {
            i();
            c = false;
        }
        n0_2.U(b);
        return this;
    }
    public final EventBuilder clearStartTime() {
        if (c) {
            i();
            c = false;
        }
        n0_2.k0(b);
        return this;
    }
    public final EventBuilder setStartTime(long v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.l0(b, v);
        return this;
    }
    public final EventBuilder setCount(int v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.m0(b, v);
        return this;
    }
    /**
     * The name can be read back through getName, which calls b.H(). Whether an empty or null name
     * is accepted is left to n0_2.n0.
     */
    public final EventBuilder setName(String v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.n0(b, v);
        return this;
    }
    public final EventBuilder clearName() {
        if (c) {
            i();
            c = false;
        }
        n0_2.o0(b);
        return this;
    }
    /**
     * Getters read b directly and skip the c guard, so reading never triggers i().
     */
    public final String getName() {
        return b.H();
    }

    public final EventBuilder setAppId(String v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.p0(b, v);
        return this;
    }
    public final EventBuilder setValid(boolean v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.q0(b, v);
        return this;
    }
    /**
     * The iterable is handed over whole, and how its h0_2 elements are stored is left to n0_2.r0.
     */
    public final EventBuilder addAllItems(Iterable<? extends h0_2> v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.r0(b, v);
        return this;
    }
    public final EventBuilder clearItems() {
        if (c) {
            i();
            c = false;
        }
        n0_2.s0(b);
        return this;
    }
    public final EventBuilder clearEventTime() {
        if (c) {
            i();
            c = false;
        }
        n0_2.E0(b);
        return this;
    }
    public final EventBuilder setAppVersion(String v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.V0(b, v);
        return this;
    }
    public final EventBuilder setIndex(int v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.W0(b, v);
        return this;
    }
    public final EventBuilder clearIndex() {
        if (c) {
            i();
            c = false;
        }
        n0_2.X0(b);
        return this;
    }
    public final EventBuilder setTimestamp(long v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.Y0(b, v);
        return this;
    }
    public final EventBuilder setServerTime(long v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.Z0(b, v);
        return this;
    }

    public final EventBuilder clearExtras() {
        if (c) {
            i();
            c = false;
        }
        n0_2 message = b;
        int i = n0_2.zza;
        throw null;
    }

    public final EventBuilder clearPayload() {
        if (c) {
            i();
            c = false;
        }
        n0_2.a1(b);
        return this;
    }
    public final EventBuilder setPayloadSize(int v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.b1(b, v);
        return this;
    }
    public final EventBuilder setLabel(String v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.c1(b, v);
        return this;
    }
    public final EventBuilder addAllIds(Iterable<? extends Integer> v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.d1(b, v);
        return this;
    }
    public final EventBuilder setLatency(long v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.e1(b, v);
        return this;
    }
    public final EventBuilder setTimestampMillis(long v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.f1(b, v);
        return this;
    }
    public final String getOrigin() {
        return b.z0();
    }
    public final EventBuilder setCategory(String v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.g1(b, v);
        return this;
    }
    public final EventBuilder setType(String v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.h1(b, v);
        return this;
    }
    /**
     * The list is wrapped with Collections.unmodifiableList, so add or set on it throws
     * UnsupportedOperationException. Changes go through addParam, setParam or removeParam instead.
     */
    public final List<j0_2> getParamsList() {
        return Collections.unmodifiableList(b.i1());
    }

    public final int getParamsCount() {
        return b.j1();
    }
    /**
     * v is passed straight to b.k1 with no bounds check here.
     */
    public final j0_2 getParam(int v) {
        return b.k1(v);
    }
    /**
     * Stores the result of paramBuilder.f() at position v, not the builder object itself.
     */
    public final EventBuilder setParam(int v, EventParamBuilder paramBuilder) {
        if (c) {
            i();
            c = false;
        }
        n0_2.F0(b, v, paramBuilder.f());
        return this;
    }
    public final EventBuilder clearParams() {
        if (c) {
            i();
            c = false;
        }
        n0_2.V(b);
        return this;
    }

    /**
     * Appends param.f() through n0_2.G0, using the same f() conversion as setParam.
     */
    public final EventBuilder addParam(EventParamBuilder param) {
        if (c) {
            i();
            c = false;
        }
        n0_2.G0(b, param.f());
        return this;
    }
    public final EventBuilder setSource(String v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.W(b, v);
        return this;
    }
    /**
     * Bulk counterpart of addParam that takes already built j0_2 messages.
     */
    public final EventBuilder addAllParams(Iterable<? extends j0_2> v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.H0(b, v);
        return this;
    }

    /**
     * Calls n0_2.I0, a different method from the n0_2.V used by clearParams, so the two methods
     * cannot be swapped here.
     */
    public final EventBuilder clearParamList() {
        if (c) {
            i();
            c = false;
        }
        n0_2.I0(b);
        return this;
    }

    /**
     * Index v is not checked here, and n0_2.J0 receives it as given.
     */
    public final EventBuilder removeParam(int v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.J0(b, v);
        return this;
    }
    public final EventBuilder setDestination(String v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.X(b, v);
        return this;
    }

    public final EventBuilder setChannel(String v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.Y(b, v);
        return this;
    }
    public final EventBuilder setPriority(int v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.Z(b, v);
        return this;
    }
    /**
     * Uses the same unmodifiable wrapping as getParamsList, over b's s0_2 list.
     */
    public final List<s0_2> getValuesList() {
        return Collections.unmodifiableList(b.l1());
    }
    public final EventBuilder setTag(String v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.a0(b, v);
        return this;
    }
    public final int getValuesCount() {
        return b.m1();
    }
    public final String getAppId() {
        return b.s();
    }
    public final s0_2 getValue(int v) {
        return b.n1(v);
    }
    /**
     * Takes a finished s0_2, while addValue also accepts a ValueBuilder.
     */
    public final EventBuilder setValue(int v, s0_2 messageType) {
        if (c) {
            i();
            c = false;
        }
        n0_2.K0(b, v, messageType);
        return this;
    }
    public final EventBuilder setAction(String v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.b0(b, v);
        return this;
    }
    /**
     * Appends a finished s0_2 directly through n0_2.L0.
     */
    public final EventBuilder addValue(s0_2 v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.L0(b, v);
        return this;
    }
    public final EventBuilder setOwner(String v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.c0(b, v);
        return this;
    }
    public final EventBuilder setSessionId(long v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.d0(b, v);
        return this;
    }

    /**
     * Overload of addValue(s0_2) that converts v with f() and then calls the same n0_2.L0.
     */
    public final EventBuilder addValue(ValueBuilder v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.L0(b, v.f());
        return this;
    }
    public final EventBuilder clearSessionId() {
        if (c) {
            i();
            c = false;
        }
        n0_2.e0(b);
        return this;
    }

    public final EventBuilder setDeviceId(String v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.f0(b, v);
        return this;
    }
    /**
     * Removes by position, and as with removeParam the index goes to n0_2 unchecked.
     */
    public final EventBuilder removeValue(int v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.M0(b, v);
        return this;
    }
    public final EventBuilder setLastUpdate(long v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.N0(b, v);
        return this;
    }
    /**
     * getStartTime and getEndTime read b.r1() and b.t1() and, like the other getters, bypass the c
     * guard.
     */
    public final long getStartTime() {
        return b.r1();
    }
    public final EventBuilder setRetentionMillis(long v) {
        if (c) {
            i();
            c = false;
        }
        n0_2.O0(b, v);
        return this;
    }
    public final long getEndTime() {
        return b.t1();
    }

    /**
     * The ResultHelper argument is not used, so this builds the same starting message as the
     * no-argument constructor.
     */
    public EventBuilder(ResultHelper net15Scope) {
        super(n0_2.D0());
    }
}
