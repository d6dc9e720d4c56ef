package app.flow;

import stubs.StubFlow;

import kotlinx.coroutines.flow.FlowKt;

/** Stub that is not meant to be called; {@code noImpl()} signals that. */
public final class FlowStubFactory {
    /**
     * Calls noImpl() first; a StubFlow is returned only if that call returns.
     */
    public static StubFlow create() {
        FlowKt.noImpl();
        return new StubFlow();
    }
}
