package app.automation;

import kotlin.jvm.functions.Function0;

import runtime.KotlinLambda;
import chart.ChartScale;

/**
 * Formats the text with ChartScale.format on each call, not at construction.
 */
public final class LazyStringProvider extends KotlinLambda implements Function0<String> {
    public final String text;

    public LazyStringProvider(String text) {
        super(0);
        this.text = text;
    }

    @Override
    public String invoke() {
        return ChartScale.format(text);
    }
}
