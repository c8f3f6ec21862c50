/*
 * Keeps a fixed array of xCount DataSeries, each built with yCount, and forwards getValue and
 * setValue at (xIndex, yIndex) to the series at xIndex.
 */
package timeseries;

import org.jetbrains.annotations.NotNull;

public final class SeriesGrid {
    @NotNull
    public final DataSeries[] series;

    public SeriesGrid(int xCount, int yCount) {
        super();
        // An xCount of 0 gives an empty array where every lookup throws
        // ArrayIndexOutOfBoundsException; a negative xCount throws NegativeArraySizeException
        // here.
        this.series = new DataSeries[xCount];

        int index = 0;
        int count = this.series.length;

        while(index < count) {
            this.series[index] = new DataSeries(yCount);
            ++index;
        }

    }

    public final float getValue(int xIndex, int yIndex) {
        return this.series[xIndex].getValue(yIndex);
    }

    @NotNull
    public final DataSeries getSeries(int index) {
        return this.series[index];
    }

    public final void setValue(int seriesIndex, int pointIndex, float newValue) {
        this.series[seriesIndex].setValue(pointIndex, newValue);
    }
}
