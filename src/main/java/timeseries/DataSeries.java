/*
 * Fixed-size float storage: an index outside 0 to size − 1 throws ArrayIndexOutOfBoundsException,
 * and a negative size fails at construction.
 */
package timeseries;

/**
 * One series of a SeriesGrid: a fixed number of float points, all 0 at first.
 */
public final class DataSeries {
    private final float[] points;

    public DataSeries(int size) {
        this.points = new float[size];
    }

    public float getValue(int index) {
        return points[index];
    }

    public void setValue(int index, float value) {
        points[index] = value;
    }
}
