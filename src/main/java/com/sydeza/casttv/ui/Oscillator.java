package com.sydeza.casttv.ui;

import java.util.Arrays;
import androidx.constraintlayout.core.motion.utils.MonotonicCurveFit;

/**
 * Piecewise-linear rate curve over positions in [0, 1]. Its running integral is the phase fed into
 * the wave chosen by waveShape.
 */
public class Oscillator {
    double[] integral;
    MonotonicCurveFit customFunction;
    String shapeName;
    int waveShape;
    float[] amplitudes = new float[0];
    double[] positions = new double[0];
    double twoPi = 2 * Math.PI;
    private boolean normalized = false;

    /**
     * Adds a point to the table
     *
     * @param position position (0 to 1)  corresponding to (0 to 2PI)
     * @param amplitude value at this point
     */
    public void addPoint(double position, float amplitude) {
        int size = amplitudes.length + 1;
        // Requires positions sorted. A miss returns -(insertion point) - 1, which this recovers. A
        // duplicate returns the existing index, so the new point goes before it.
        int insertionIndex = Arrays.binarySearch(positions, position);
        if (insertionIndex < 0)
            insertionIndex = -1 - insertionIndex;
        positions = Arrays.copyOf(positions, size);
        amplitudes = Arrays.copyOf(amplitudes, size);
        // The integral is reset to zeros. normalize must run before getIntegratedValue gives
        // meaningful results.
        integral = new double[size];
        // Shifts the tail of positions right by one to open the slot.
        System.arraycopy(positions, insertionIndex, positions,
                insertionIndex + 1, size - insertionIndex - 1);
        System.arraycopy(amplitudes, insertionIndex, amplitudes,
                insertionIndex + 1, size - insertionIndex - 1);
        positions[insertionIndex] = position;
        amplitudes[insertionIndex] = amplitude;
        normalized = false;
    }

    /**
     * Get the slope of the Oscillator at a give position
     *
     * @param x position (0 to 1)
     * @return the slope at that position
     */
    double getSlope(double x) {
        if (x <= 0) {
            x = 0.00001;
        } else if (x >= 1) {
            x = 0.999999;
        }
        int index = Arrays.binarySearch(positions, x);
        if (index == 0) {
            return 0;
        } else if (index > 0) {
            return 0;
        }
        // After a miss, index - 1 and index - 2 are the neighbours right and left of x. This needs
        // x strictly between the first and last positions.
        index = -index;
        float y2 = amplitudes[index - 1];
        float y1 = amplitudes[index - 2];
        double t2 = positions[index - 1];
        double t1 = positions[index - 2];
        double m = (y2 - y1) / (t2 - t1);
        double c = y1 - m * t1;
        return (m * x + c);
    }

    /**
     * Integrate the value up to position x
     *
     * @param x the pos up to which the integral is requested
     * @return the value of the integral
     */
    double getIntegratedValue(double x) {
        if (x < 0) {
            x = 0;
        } else if (x > 1) {
            x = 1;
        }
        int index = Arrays.binarySearch(positions, x);
        if (index == 0) {
            return 0;
        } else if (index > 0) {
            return integral[index];
        }
        index = -index;
        float y2 = amplitudes[index - 1];
        float y1 = amplitudes[index - 2];
        double t2 = positions[index - 1];
        double t1 = positions[index - 2];
        double m = (y2 - y1) / (t2 - t1);    // slope
        double c = y1 - m * t1;              // used to cal y intercept

        // Adds the area under y = m·t + c from t1 to x. With t1 = 0, y1 = y2 = 1 and x = 0.5, this
        // adds 0.5.
        return integral[index - 2] + c * (x - t1) + m * (x * x - t1 * t1) / 2;
    }

    /**
     * Used the time (counted on pos) to get the value
     *
     * @param time the time for which that value is requested
     * @param offset the phase offset
     * @return the value expected at this time
     */
    public double getValue(double time, double offset) {
        double p = getIntegratedValue(time)+offset;
        double m;

        switch (waveShape) {
            case 1:
                // Square wave: +1 in the first half of each cycle, -1 in the second.
                return Math.signum(0.5 - (p % 1));
            case 2:
                // Triangle wave: p = 0 gives 0 and p = 0.25 gives 1.
                return 1 - Math.abs(((4 * p + 1) % 4) - 2);
            case 3:
                return ((2 * p + 1) % 2) - 1;
            case 4:
                return 1 - ((2 * p + 1) % 2);
            case 5:
                return Math.cos(twoPi * (p));
            case 6:
                m = 1 - Math.abs((4 * p) % 4 - 2);
                return 1 - m * m;
            case 7:
                // Needs setWaveShape with a non-null shape first, or customFunction is null.
                return  customFunction.getPos(p % 1, 0);
            default:
                return Math.sin(twoPi * (p));
        }
    }
    /**
     * Returns the derivative at time
     * @param time position from 0 to 1
     * @param phaseOffset offset to be added
     * @param scale value added to the slope
     * @return derivative
     */
    public double getDerivative(double time, double phaseOffset,double scale) {
        double p = phaseOffset+getIntegratedValue(time);
        // Chain rule: the local rate of the curve times the slope of the chosen wave.
        double m = getSlope(time) + scale;
        switch (waveShape) {
            case 1:
                // The square wave is flat between jumps.
                return 0;
            case 2:
                return m * 4 * Math.signum(((4 * p + 3) % 4) - 2);
            case 3:
                return m * 2;
            case 4:
                return -m * 2;
            case 7:
                return customFunction.getSlope(p % 1, 0);
            case 6:
                return m * 4 * (((4 * p + 2) % 4) - 2);
            case 5:
                return -twoPi*m*Math.sin(twoPi * (p));
            default:
                return m*twoPi*Math.cos(twoPi * (p));
        }
    }

    /**
     * Scales the amplitudes by their sum over their area and
     * rebuilds the running integral.
     */
    public void normalize() {
        // Scales the amplitudes by sum / area, using trapezoid area. Positions {0, 1} with
        // amplitudes {1, 1} give sum 2 and area 1, so both become 2.
        double sum = 0;
        for (int i = 0; i < amplitudes.length; i++) {
            sum += amplitudes[i];
        }
        double dx = 0;
        for (int i = 1; i < amplitudes.length; i++) {
            float h = (amplitudes[i - 1] + amplitudes[i]) / 2;
            dx = dx + (positions[i] - positions[i - 1]) * h;
        }
        for (int i = 0; i < amplitudes.length; i++) {
            amplitudes[i] = (float) (amplitudes[i] * (sum / dx));
        }

        // Needs at least one added point, since integral is null or empty otherwise. A zero area
        // makes every amplitude infinite or NaN.
        integral[0] = 0;
        for (int i = 1; i < amplitudes.length; i++) {
            float h = (amplitudes[i - 1] + amplitudes[i]) / 2;
            dx = positions[i] - positions[i - 1];
            // Cumulative trapezoid area up to each position, read by getIntegratedValue.
            integral[i] = integral[i - 1] + dx * h;
        }
        normalized = true;
    }
    /**
     * Sets the shape of the wave; a non-null shape builds a custom function
     * @param type the type of wave
     */
    public void setWaveShape(int type, String shape) {
        waveShape = type;
        shapeName = shape;
        // A null shape keeps any previously parsed customFunction.
        if (shape != null) {
            customFunction = MonotonicCurveFit.buildWave(shape);
        }
    }


    @Override
    public String toString() {
        return "pos =" + Arrays.toString(positions) + " period=" + Arrays.toString(amplitudes);
    }

}
