/*
 * Interpolates a multi-dimensional curve through sampled points using straight-line segments
 * between neighbouring times, not a smooth spline. Outside the sampled range it either continues
 * the end segment's line or clamps to the end value, depending on the extrapolate flag. Each
 * getPos variant finds the segment containing t and blends that segment's two end values; the
 * array variants fill a caller-supplied array and share slopeBuffer for extrapolation.
 */
package com.sydeza.casttv.ui;

import androidx.constraintlayout.core.motion.utils.CurveFit;

public class SplineCurve extends CurveFit {
    /**
     * Holds one slope per dimension during extrapolation. It is shared across calls, so concurrent
     * getPos calls on one instance overwrite each other's slopes.
     */
    double[] slopeBuffer; // reused buffer for slopes
    /**
     * Must be strictly increasing, since equal neighbours divide by zero. values[i] is the point
     * at times[i], and every row must be as long as values[0].
     */
    private double[] times;
    private double[][] values;
    private double mLastExtrapolateToPos = Double.NaN;
    /**
     * When true, times outside the range follow the end segment's line; when false, they clamp to
     * the end values.
     */
    private boolean extrapolate = true;
    @Override
    public double[] getTimePoints() {
        return times;
    }

    /**
     * Keeps references to the passed arrays rather than copying them; y needs at least one row.
     */
    public SplineCurve(double[] times, double[][] y) {
        this.times = times;
        values = y;
        int len = times.length;
        int dim = y[0].length;
        slopeBuffer = new double[dim];
        if (dim > 2) {
            double previousX = 0;

            for (int i = 0; i < times.length; i++) {
                double x = y[i][0];
                if (i > 0) {
                    Math.hypot(x - previousX, x - previousX);
                }
                previousX = x;
            }
            mLastExtrapolateToPos = 0;
        }
    }



    @Override
    public double getPos(double t, int j) {
        double[] timePoints = this.times;
        int numPoints = timePoints.length;
        if (extrapolate) {
            // Check the leftmost endpoint
            if (t <= timePoints[0]) {
                // Left of the first time, the result follows the first segment's line. For times
                // {0, 2, 4} and values {0, 10, 30}, t = -1 gives 0 + 5 * (-1) = -5.
                double slope = getSlope(timePoints[0], j);
                return values[0][j] + slope * (t - timePoints[0]);
            }
            // Check the rightmost endpoint
            if (t >= timePoints[numPoints - 1]) {
                // For the same data, t = 5 gives 30 + 10 * (5 - 4) = 40. With a single point the
                // slope is 0, so the value stays constant.
                double slope = getSlope(timePoints[numPoints - 1], j);
                return values[numPoints - 1][j] + slope * (t - timePoints[numPoints - 1]);
            }
        } else {
            // Use the first and last values as clamps
            if (t <= timePoints[0]) {
                return values[0][j];
            }
            if (t >= timePoints[numPoints - 1]) {
                return values[numPoints - 1][j];
            }
        }
        // Finds the first segment whose right end exceeds t. For times {0, 2, 4} and values {0,
        // 10, 30}, t = 3 falls in [2, 4), so tInterval = 0.5 and the result is 10 * 0.5 + 30 * 0.5
        // = 20.
        for (int i = 0; i < numPoints - 1; i++) {
            double tTau = timePoints[i];
            if (t == tTau) {
                return values[i][j];
            }
            if (t < timePoints[i + 1]) {
                double tInterval = (t - tTau) / (timePoints[i + 1] - tTau);
                return values[i][j] * (1 - tInterval) + values[i + 1][j] * tInterval;
            }
        }
        // With increasing times this is reached only for a NaN t, since every comparison with NaN
        // fails.
        return 0;
    }

    @Override
    public void getPos(double t, double[] v) {
        double[] timePoints = this.times;
        int numPoints = timePoints.length;
        int dim = values[0].length;
        if (extrapolate) {
            // Check the leftmost endpoint
            if (t <= timePoints[0]) {
                getSlope(timePoints[0], slopeBuffer);
                for (int j = 0; j < dim; j++) {
                    v[j] = values[0][j] + slopeBuffer[j] * (t - times[0]);
                }
                return;
            }
            // Check the rightmost endpoint
            if (t >= timePoints[numPoints - 1]) {
                getSlope(timePoints[numPoints - 1], slopeBuffer);
                for (int j = 0; j < dim; j++) {
                    v[j] = values[numPoints - 1][j] + slopeBuffer[j] * (t - times[numPoints - 1]);
                }
                return;
            }
        } else {
            // Use the first and last values as clamps
            if (t <= timePoints[0]) {
                for (int j = 0; j < dim; j++) {
                    v[j] = values[0][j];
                }
                return;
            }
            if (t >= timePoints[numPoints - 1]) {
                for (int j = 0; j < dim; j++) {
                    v[j] = values[numPoints - 1][j];
                }
                return;
            }
        }
        // A NaN t matches no branch and leaves v unchanged.
        for (int i = 0; i < numPoints - 1; i++) {
            // On an exact knot this writes the sample; the next check then recomputes the same
            // values with tInterval 0 and returns.
            if (t == timePoints[i]) {
                for (int j = 0; j < dim; j++) {
                    v[j] = values[i][j];
                }
            }
            if (t < timePoints[i + 1]) {
                double tInterval = (t - timePoints[i]) / (timePoints[i + 1] - timePoints[i]);
                for (int j = 0; j < dim; j++) {
                    v[j] = values[i][j] * (1 - tInterval) + values[i + 1][j] * tInterval;
                }
                return;
            }
        }
    }

    /**
     * Same as getPos above, but each result is computed in double and then narrowed to float.
     */
    @Override
    public void getPos(double t, float[] v) {
        double[] timePoints = this.times;
        int numPoints = timePoints.length;
        int dim = values[0].length;
        if (extrapolate) {
            // Check the leftmost endpoint
            if (t <= timePoints[0]) {
                getSlope(timePoints[0], slopeBuffer);
                for (int j = 0; j < dim; j++) {
                    v[j] = (float) (values[0][j] + slopeBuffer[j] * (t - times[0]));
                }
                return;
            }
            // Check the rightmost endpoint
            if (t >= timePoints[numPoints - 1]) {
                getSlope(timePoints[numPoints - 1], slopeBuffer);
                for (int j = 0; j < dim; j++) {
                    v[j] = (float) (values[numPoints - 1][j] + slopeBuffer[j] * (t - times[numPoints - 1]));
                }
                return;
            }
        } else {
            // Use the first and last values as clamps
            if (t <= timePoints[0]) {
                for (int j = 0; j < dim; j++) {
                    v[j] = (float) values[0][j];
                }
                return;
            }
            if (t >= timePoints[numPoints - 1]) {
                for (int j = 0; j < dim; j++) {
                    v[j] = (float) values[numPoints - 1][j];
                }
                return;
            }
        }
        for (int i = 0; i < numPoints - 1; i++) {
            if (t == timePoints[i]) {
                for (int j = 0; j < dim; j++) {
                    v[j] = (float) values[i][j];
                }
            }
            if (t < timePoints[i + 1]) {
                double tInterval = (t - timePoints[i]) / (timePoints[i + 1] - timePoints[i]);
                for (int j = 0; j < dim; j++) {
                    v[j] = (float) (values[i][j] * (1 - tInterval) + values[i + 1][j] * tInterval);
                }
                return;
            }
        }
    }

    @Override
    public double getSlope(double t, int j) {
        double[] timePoints = this.times;
        int numPoints = timePoints.length;
        // Clamps t into the sampled range, so slopes outside it come from the end segments.
        if (t < this.times[0]) {
            t = this.times[0];
        } else if (t >= this.times[numPoints - 1]) {
            t = this.times[numPoints - 1];
        }
        for (int i = 0; i < numPoints - 1; i++) {
            // A t exactly on an inner knot takes the segment to its left; for times {0, 2, 4} and
            // values {0, 10, 30}, t = 2 gives (10 - 0) / 2 = 5.
            if (t <= this.times[i + 1]) {
                double tInterval = (this.times[i + 1] - this.times[i]);
                return (values[i + 1][j] - values[i][j]) / tInterval;
            }
        }
        // Returned when no segment exists, as with a single point, or when t is NaN.
        return 0;
    }

    /**
     * Writes one slope per dimension into v, which needs at least values[0].length entries; with a
     * single point v is left unchanged.
     */
    @Override
    public void getSlope(double t, double[] v) {
        double[] timePoints = this.times;
        int numPoints = timePoints.length;
        int dim = values[0].length;
        if (t < this.times[0]) {
            t = this.times[0];
        } else if (t >= this.times[numPoints - 1]) {
            t = this.times[numPoints - 1];
        }
        for (int i = 0; i < numPoints - 1; i++) {
            if (t <= this.times[i + 1]) {
                double tInterval = (this.times[i + 1] - this.times[i]);
                for (int j = 0; j < dim; j++) {
                    v[j] = (values[i + 1][j] - values[i][j]) / tInterval;
                }
                return;
            }
        }
    }

}
