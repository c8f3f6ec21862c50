/*
 * Holds a mutable pair of a long time and a float value, with equality, hashing and text built
 * from both fields; copy$default chooses each field by a bit mask before delegating to copy.
 */
package timeseries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DataPointAtTime {
    public long time;
    public float dataPoint;

    public DataPointAtTime(long time, float dataPoint) {
        this.time = time;
        this.dataPoint = dataPoint;
    }

    public final long getTime() {
        return this.time;
    }

    public final float getDataPoint() {
        return this.dataPoint;
    }

    @NotNull
    public final DataPointAtTime copy(long time, float dataPoint) {
        return new DataPointAtTime(time, dataPoint);
    }

    /**
     * Copies the point, keeping the current value of each argument whose bit is set in the mask.
     */
    public static DataPointAtTime copy$default(DataPointAtTime point, long time, float dataPoint,
            int mask, Object unused) {
        // On a point (9, 4f), copy$default(p, 5L, 2f, 1, null) gives (9, 2f), and mask 3 keeps
        // both fields; the last argument is ignored.
        return point.copy((mask & 1) != 0 ? point.time : time,
                (mask & 2) != 0 ? point.dataPoint : dataPoint);
    }

    public final float getDataPointValue() {
        return this.dataPoint;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DataPointAtTime)) {
            return false;
        } else {
            DataPointAtTime otherPoint = (DataPointAtTime)other;
            if (this.time != otherPoint.time) {
                return false;
            } else {
                // Float.compare counts NaN as equal to itself and 0.0f as unequal to -0.0f, which
                // matches Float.hashCode, so equal points hash alike.
                return Float.compare(this.dataPoint, otherPoint.dataPoint) == 0;
            }
        }
    }

    public final long getTimeValue() {
        return this.time;
    }

    /**
     * Both setters change what equals and hashCode compute, so a point changed while stored in a
     * hash-based collection can no longer be found there.
     */
    public final void setDataPoint(float dataPoint) {
        this.dataPoint = dataPoint;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.time) * 31 + Float.hashCode(this.dataPoint);
    }

    @Override
    @NotNull
    public String toString() {
        return "DataPointAtTime(time=" + this.time + ", dataPoint=" + this.dataPoint + ")";
    }
}
