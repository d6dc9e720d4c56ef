/*
 * Builds one report row from the item_report_pm25 layout and wires the question icon to a
 * DetailClickListener. When chart data is present, it inflates a curve chart for DAY scope, or a
 * line chart for any other scope, into the chart_view frame. It then feeds that chart the PM2.5
 * value segments, a time formatter, labels, data points and reference points. All content is set
 * in the constructor and bind is empty, so a holder shows only the data it was built with.
 */
package app.report2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.base.DetailClickListener;
import app.list.BaseViewHolder;
import app.report.ReportDetailFragment;
import app.support.DateUtils;

import life.roehl.home.R;
import life.roehl.home.api.data.device.metrics.MetricsScope;
import life.roehl.home.m001.report.Pm25Data;
import life.roehl.home.widget.chart.ChartData;
import life.roehl.home.widget.chart.CurveChartWidget;
import life.roehl.home.widget.chart.LineChartWidget;

@SuppressLint("SimpleDateFormat")
public final class Pm25ReportViewHolder extends BaseViewHolder {

    public static final int VIEW_TYPE = 0;

    public Pm25ReportViewHolder(ViewGroup parent, Pm25Data data) {
        super(parent, R.layout.item_report_pm25);

        View itemView = this.itemView;
        itemView.findViewById(R.id.image_question).setOnClickListener(new DetailClickListener(itemView, 2));

        // A null data or a null chartData skips the whole chart block and leaves chart_view empty;
        // only the question icon is wired.
        ChartData chartData = data == null ? null : data.chartData;
        if (chartData != null) {
            FrameLayout chartView = itemView.findViewById(R.id.chart_view);
            View chartWidget;
            if (data.scope == MetricsScope.DAY) {
                // Inflating with a null parent drops the root's layout attributes, so addView
                // below gives the widget the frame's default layout params.
                chartWidget = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_curve_chart, null);
            } else {
                chartWidget = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_line_chart, null);
            }
            chartView.addView(chartWidget);
            // The branch is chosen by the inflated root's class, not by the scope; a root of
            // neither widget type is still added but receives no data.
            if (chartWidget instanceof CurveChartWidget) {
                CurveChartWidget curveChartWidget = (CurveChartWidget) chartWidget;
                curveChartWidget.setValueSegments(ReportDetailFragment.pm25Segments);
                curveChartWidget.setTimeFormatter(DateUtils.TIME_FORMAT);
                curveChartWidget.setReferenceLabel(chartData.referenceLabel);
                // Only the curve chart gets the line-break gap and the start and end bounds in
                // seconds; the line chart below gets labels and points alone.
                curveChartWidget.setLineBreakSeconds(chartData.lineBreakSeconds);
                curveChartWidget.setStartTimeSeconds(chartData.startTimeSeconds);
                curveChartWidget.setEndTimeSeconds(chartData.endTimeSeconds);
                curveChartWidget.setLabels(chartData.labels);
                curveChartWidget.setDataPoints(chartData.dataPoints);
                curveChartWidget.setReferencePoints(chartData.referencePoints);
            } else if (chartWidget instanceof LineChartWidget) {
                LineChartWidget lineChartWidget = (LineChartWidget) chartWidget;
                lineChartWidget.setValueSegments(ReportDetailFragment.pm25Segments);
                // WEEK uses DAY_FORMAT; every other non-DAY scope reaching this branch uses
                // MONTH_FORMAT.
                lineChartWidget.setTimeFormatter(data.scope == MetricsScope.WEEK ? DateUtils.DAY_FORMAT : DateUtils.MONTH_FORMAT);
                lineChartWidget.setReferenceLabel(chartData.referenceLabel);
                lineChartWidget.setLabels(chartData.labels);
                lineChartWidget.setDataPoints(chartData.dataPoints);
                lineChartWidget.setReferencePoints(chartData.referencePoints);
            }
        }
    }

    /**
     * Ignores the item passed in, so rebinding a recycled holder leaves the chart from its
     * construction in place.
     */
    @Override
    public void bind(Object data) {
    }
}
