/*
 * Supplier of Koin injection parameters: each call packs the two stored strings and then the
 * application's current region into a ParametersHolder, in that order.
 */
package app.filter;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

import kotlin.jvm.functions.Function0;

import life.roehl.home.RoehlApplication;

import kotlin.jvm.internal.Lambda;

public final class LazyAppInfo extends Lambda<ParametersHolder> implements Function0<ParametersHolder> {
    public final String firstPart;
    public final String secondPart;

    @Override
    public ParametersHolder invoke() {
        // The region is read when invoke runs, not at construction, so it reflects the region at
        // resolution time.
        return ParametersHolderKt.parametersOf(firstPart, secondPart, RoehlApplication.getInstance().getRegion());
    }

    public LazyAppInfo(String kotlin_firstPart, String kotlin_secondPart) {
        super(0);
        firstPart = kotlin_firstPart;
        secondPart = kotlin_secondPart;
    }
}
