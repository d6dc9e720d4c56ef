package automation3;

import chart.ChartScale;

import kotlin.jvm.functions.Function0;

import runtime.KotlinLambda;

/**
 * Produces the chart label for the stored key each time it is invoked.
 */
public final class AutomationLabelProvider extends KotlinLambda implements Function0 {
    public final String key;

    public AutomationLabelProvider(String str) {
        super(0);
        this.key = str;
    }

    @Override
    public Object invoke() {
        return ChartScale.labelFor(this.key);
    }
}
