/*
 * Applies one style value to a LineChartWidget, with the kind of value chosen by the type given
 * when it is built. The value arrives as an untyped Object and is cast to suit that type: the
 * select-line colour, the axis text size, or a stroke width shared by the axis and grid paints.
 */
package app.chart.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import life.roehl.home.widget.chart.LineChartWidget;

import kotlin.jvm.internal.Lambda;

public final class ChartStyleUpdater extends Lambda<Unit> implements Function1<Object, Unit> {
    // 0 sets the select line colour, 1 the axis text size, any other value the stroke widths
    public final int type;
    public final LineChartWidget widget;

    public ChartStyleUpdater(LineChartWidget lineChartWidget, int type) {
        super(1);
        this.type = type;
        this.widget = lineChartWidget;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Object obj) {
        switch (this.type) {
            case 0:
                // The value must be a Number; any other type throws a ClassCastException.
                int intValue = ((Number) obj).intValue();
                this.widget.getSelectLineView().setBackgroundColor(intValue);
                return Unit.INSTANCE;
            case 1:
                this.widget.axisPaint.setTextSize(((Number) obj).floatValue());
                return Unit.INSTANCE;
            default:
                // A null width sets both the axis and the grid stroke width to 0.
                Float f = (Float) obj;
                this.widget.axisPaint.setStrokeWidth(f != null ? f.floatValue() : 0.0f);
                this.widget.gridPaint.setStrokeWidth(f != null ? f.floatValue() : 0.0f);
                return Unit.INSTANCE;
        }
    }
}
