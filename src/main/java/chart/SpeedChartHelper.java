package chart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Keeps the speed test's chart: one line for the download and one for the upload, in MB/s. Points
 * share one x count, so the upload line goes on where the download line stopped.
 */
public final class SpeedChartHelper {
    public enum Kind {
        DOWNLOAD, UPLOAD
    }

    public final Context context;
    public final LineChart chart;
    public final SeriesSet seriesSet = new SeriesSet();
    public Series downloadSeries;
    public Series uploadSeries;
    public int entryIndex = 1;
    /** The top of the y axis while the speeds stay under it. */
    public float maxValue = 100.0f;

    public SpeedChartHelper(Context context, LineChart chart) {
        this.context = context;
        this.chart = chart;
        downloadSeries = createSeries(Kind.DOWNLOAD);
        uploadSeries = createSeries(Kind.UPLOAD);
        seriesSet.seriesList.add(downloadSeries);
        seriesSet.seriesList.add(uploadSeries);
        chart.axisMaximum = maxValue;
        chart.setData(seriesSet);
    }

    public Series createSeries(Kind kind) {
        return kind == Kind.DOWNLOAD ? new Series("download", 0xFF1E88E5) : new Series("upload", 0xFF8E24AA);
    }

    public void addDownloadSpeed(float mbPerSecond) {
        add(downloadSeries, mbPerSecond);
    }

    public void addUploadSpeed(float mbPerSecond) {
        add(uploadSeries, mbPerSecond);
    }

    private void add(Series series, float value) {
        series.addEntry(entryIndex++, value);
        seriesSet.calcMinMax(series);
        maxValue = Math.max(maxValue, value);
        chart.axisMaximum = maxValue;
        chart.setData(seriesSet);
    }
}
