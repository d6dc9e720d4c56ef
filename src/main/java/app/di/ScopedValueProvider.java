package app.di;

import kotlin.jvm.functions.Function0;

import sd.j_2;

/**
 * Computes its value from the captured scope each time it is invoked.
 */
public final class ScopedValueProvider extends j_2 implements Function0<Object> {
    public final wj.a_2 scope;

    public ScopedValueProvider(wj.a_2 scope) {
        super(0);
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        return cg.a_2.g(bf.e_2.b(this.scope));
    }
}
