package app.automation;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

/**
 * Koin parameters holding the text, built on each call, not at construction.
 */
public final class LazyStringProvider extends Lambda<ParametersHolder> implements Function0<ParametersHolder> {
    public final String text;

    public LazyStringProvider(String text) {
        super(0);
        this.text = text;
    }

    @Override
    public ParametersHolder invoke() {
        return ParametersHolderKt.parametersOf(text);
    }
}
