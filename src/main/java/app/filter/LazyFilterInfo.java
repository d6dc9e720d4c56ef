/*
 * Supplier of Koin injection parameters: each call packs the two stored strings and the int into a
 * ParametersHolder, in that order.
 */
package app.filter;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LazyFilterInfo extends Lambda<ParametersHolder> implements Function0<ParametersHolder> {
    public final String firstPart;
    public final String secondPart;
    public final int size;

    @Override
    public ParametersHolder invoke() {
        // Koin parameters can be read by position, so the order here must match what the receiving
        // definition expects.
        return ParametersHolderKt.parametersOf(firstPart, secondPart, size);
    }

    public LazyFilterInfo(String Kotlin_firstPart, String Kotlin_secondPart, int Kotlin_size) {
        super(0);
        firstPart = Kotlin_firstPart;
        secondPart = Kotlin_secondPart;
        size = Kotlin_size;
    }
}
