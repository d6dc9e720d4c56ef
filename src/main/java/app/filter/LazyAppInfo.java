package app.filter;

import chart.ChartScale;

import kotlin.jvm.functions.Function0;

import life.roehl.home.RoehlApplication;

import runtime.KotlinLambda;

public final class LazyAppInfo extends KotlinLambda implements Function0 {
    public final String firstPart;
    public final String secondPart;

    @Override
    public Object invoke() {
        // Region is read when invoke runs, not when the lambda is built, so later region changes
        // are picked up.
        return ChartScale.create(firstPart, secondPart, RoehlApplication.getInstance().region);
    }

    public LazyAppInfo(String kotlin_firstPart, String kotlin_secondPart) {
        super(0);
        firstPart = kotlin_firstPart;
        secondPart = kotlin_secondPart;
    }
}
