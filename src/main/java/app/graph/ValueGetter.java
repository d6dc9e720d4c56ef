/*
 * Adapts ClassTypeSource to a one-argument function that returns its value; any other argument
 * type throws ClassCastException. A single shared instance is exposed.
 */
package app.graph;

import descriptors.ClassTypeSource;

import kotlin.jvm.functions.Function1;

import runtime.KotlinLambda;

public final class ValueGetter extends KotlinLambda implements Function1 {

    public static final ValueGetter instance = new ValueGetter();

    public ValueGetter() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        return ((ClassTypeSource) p1).getValue();
    }
}
