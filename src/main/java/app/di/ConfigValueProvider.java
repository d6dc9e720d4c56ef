package app.di;

import app.region.Region2;
import kotlin.jvm.functions.Function0;

import sd.j_2;

/**
 * Passes the captured Region2 through cg.a_2.g each time it is invoked.
 */
public final class ConfigValueProvider extends j_2 implements Function0<Object> {
    public final Region2 config;

    public ConfigValueProvider(Region2 config) {
        super(0);
        this.config = config;
    }

    @Override
    public Object invoke() {
        return cg.a_2.g(this.config);
    }
}
