package timeseries;

import org.jetbrains.annotations.NotNull;

public final class SeriesGrid {
    @NotNull
    public final DataSeries[] series;

    /**
     * A negative xCount throws NegativeArraySizeException. With 0, the grid is empty and every
     * index lookup throws.
     */
    public SeriesGrid(int xCount, int yCount) {
        super();
        this.series = new DataSeries[xCount];

        int z = 0;
        int i = this.series.length;

        while(z < i) {
            this.series[z] = new DataSeries(yCount);
            ++z;
        }

    }

    /**
     * The first index selects the series and the second selects the point within it.
     */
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
