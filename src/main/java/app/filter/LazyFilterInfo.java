package app.filter;

import chart.ChartScale;

import kotlin.jvm.functions.Function0;

import runtime.KotlinLambda;

/**
 * Deferred ChartScale.create call with the captured parts and size; nothing is built until invoke
 * runs.
 */
public final class LazyFilterInfo extends KotlinLambda implements Function0 {
    public final String firstPart;
    public final String secondPart;
    public final int size;

    @Override
    public Object invoke() {
        return ChartScale.create(firstPart, secondPart, size);
    }

    public LazyFilterInfo(String Kotlin_firstPart, String Kotlin_secondPart, int Kotlin_size) {
        super(0);
        firstPart = Kotlin_firstPart;
        secondPart = Kotlin_secondPart;
        size = Kotlin_size;
    }
}
