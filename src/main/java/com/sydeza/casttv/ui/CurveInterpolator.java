/*
 * Builds a 2D path through consecutive (x, y) points, one segment per pair of adjacent time
 * points, each either a straight line or a quarter ellipse, and answers position and slope queries
 * at any time. The constructor picks each segment's shape from curveType. The getPos and getSlope
 * overloads then scan for the first segment whose endTime is at or after the query time and ask
 * that segment for values. Arc segments hold mutable angle state: updateAngle must run before
 * valueX, valueY, velocityX or velocityY, so each query leaves its angle behind in the segment.
 */
package com.sydeza.casttv.ui;

import java.util.Arrays;
import androidx.constraintlayout.core.motion.utils.CurveFit;

/**
 * Interpolates a curve with a variable slope and speed.
 */
public class CurveInterpolator extends CurveFit {

  /**
   * This is the array the caller passed in, and getTimePoints returns it. The segments copy their
   * start and end times at construction, so a later edit to the array changes only what
   * getTimePoints reports.
   */
  private final double[] timePoints;
  /**
   * One entry per gap between time points, so n time points give n - 1 segments. Queries read
   * list[0], so at least two time points are needed.
   */
  Segment[] segments;
  private boolean monotonic = true;

  public CurveInterpolator(
      int[] curveType, double[] immutableTimePoints, double[][] coordinates) {
    // arcMode carries over between iterations so that curve type 3 can alternate arc directions.
    // segmentType also carries over, so a curveType value outside 0 to 3 reuses the previous
    // segment's shape, or type 1 for the first segment.
    int arcMode = 1;
    int segmentType = 1;
    this.timePoints = immutableTimePoints;
    this.segments = new Segment[this.timePoints.length - 1];
    for (int i = 0; i < this.segments.length; i++) {
      // Curve type 0 gives a straight segment (type 3), 1 and 2 give arcs of that type and reset
      // arcMode, and 3 toggles arcMode. For curveType {3, 3, 0, 3} the segment types come out 2,
      // 1, 3, 2.
      int currentCurveType = curveType[i];
      if (currentCurveType == 0) {
        segmentType = 3;
      } else if (currentCurveType == 1) {
        arcMode = 1;
        segmentType = arcMode;
      } else if (currentCurveType == 2) {
        arcMode = 2;
        segmentType = arcMode;
      } else if (currentCurveType == 3) {
        // flips between the two arc directions
        arcMode = arcMode == 1 ? 2 : 1;
        segmentType = arcMode;
      }
      // coordinates needs a row for every time point with at least two values per row, and
      // curveType needs one entry per segment; extra columns are not read.
      double startX = coordinates[i][0];
      double startY = coordinates[i][1];
      double endX = coordinates[i + 1][0];
      double endY = coordinates[i + 1][1];
      this.segments[i] =
          new Segment(segmentType, this.timePoints[i], this.timePoints[i + 1], startX, startY, endX, endY);
    }
  }

  /**
   * isX 0 selects x and any other value selects y. A time before the first segment or after the
   * last is extrapolated along a straight line from the boundary point, using that segment's slope
   * or velocity there. A time exactly on a shared boundary is served by the earlier segment.
   */
  @Override
  public double getPos(double time, int isX) {
    Segment segment;
    if (this.monotonic) {
      Segment[] list = this.segments;
      segment = list[0];
      double start = segment.startTime;
      if (time < start) {
        // Example: the first segment starts at time 0 with x 5 and slope 2, so time -1.5 gives 5 +
        // 2 * -1.5 = 2.
        double timeDiff = time - start;
        if (segment.linear) {
          return ((isX == 0) ? segment.posXAt(start) : segment.posYAt(start))
              + ((isX == 0) ? this.segments[0].slopeXAt(start) : this.segments[0].slopeYAt(start))
                  * timeDiff;
        }
        // The arc is evaluated at its start time, so valueX and velocityX read the boundary angle
        // rather than whatever angle the last query left behind.
        segment.updateAngle(start);
        return ((isX == 0) ? this.segments[0].valueX() : this.segments[0].valueY())
            + ((isX == 0) ? this.segments[0].velocityX() : this.segments[0].velocityY())
                * timeDiff;
      } else if (time > list[list.length - 1].endTime) {
        double now = list[list.length - 1].endTime;
        double timeDiff = time - now;
        int i = list.length - 1;
        if (list[i].linear) {
          return (isX == 0 ? list[i].posXAt(now) : list[i].posYAt(now))
              + ((isX == 0) ? this.segments[i].slopeXAt(now) : this.segments[i].slopeYAt(now))
                  * timeDiff;
        }
        // Same as the lower end, with the arc pinned to its end time before the boundary value and
        // velocity are read.
        list[i].updateAngle(now);
        return ((isX == 0) ? this.segments[i].valueX() : this.segments[i].valueY())
            + ((isX == 0) ? this.segments[i].velocityX() : this.segments[i].velocityY())
                * timeDiff;
      }
    } else {
      Segment[] list = this.segments;
      double start = list[0].startTime;
      if (time < start) {
        time = start;
      } else if (time > list[list.length - 1].endTime) {
        time = list[list.length - 1].endTime;
      }
    }
    // Linear scan that relies on the segments being in ascending time order. A NaN time fails
    // every comparison, so it falls through to NaN.
    for (int i = 0; i < this.segments.length; i++) {
      Segment[] list = this.segments;
      if (time <= list[i].endTime) {
        Segment current = list[i];
        if (current.linear) {
          if (isX == 0) {
            return current.posXAt(time);
          }
          return current.posYAt(time);
        }
        // updateAngle must come first because valueX and valueY read the sine and cosine it
        // stores.
        current.updateAngle(time);
        return (isX == 0) ? this.segments[i].valueX() : this.segments[i].valueY();
      }
    }
    return Double.NaN;
  }

  /**
   * Same lookup and extrapolation as the scalar version, writing x to position[0] and y to
   * position[1]. position must hold at least two entries, and a NaN time returns without writing
   * anything.
   */
  @Override
  public void getPos(double t, double[] position) {
    Segment segment;
    if (this.monotonic) {
      Segment[] list = this.segments;
      segment = list[0];
      double start = segment.startTime;
      if (t < start) {
        double dt = t - start;
        if (segment.linear) {
          position[0] = segment.posXAt(start) + (this.segments[0].slopeXAt(start) * dt);
          position[1] = this.segments[0].posYAt(start) + (this.segments[0].slopeYAt(start) * dt);
          return;
        }
        segment.updateAngle(start);
        position[0] = this.segments[0].valueX() + (dt * this.segments[0].velocityX());
        position[1] = this.segments[0].valueY() + (dt * this.segments[0].velocityY());
        return;
      } else if (t > list[list.length - 1].endTime) {
        double p = list[list.length - 1].endTime;
        double dt = t - p;
        int i = list.length - 1;
        segment = list[i];
        if (segment.linear) {
          position[0] = segment.posXAt(p) + (this.segments[i].slopeXAt(p) * dt);
          position[1] = this.segments[i].posYAt(p) + (this.segments[i].slopeYAt(p) * dt);
          return;
        }
        segment.updateAngle(t);
        position[0] = this.segments[i].valueX() + (this.segments[i].velocityX() * dt);
        position[1] = this.segments[i].valueY() + (dt * this.segments[i].velocityY());
        return;
      }
    } else {
      Segment[] list = this.segments;
      double start = list[0].startTime;
      if (t < start) {
        t = start;
      }
      if (t > list[list.length - 1].endTime) {
        t = list[list.length - 1].endTime;
      }
    }
    for (int i = 0; i < this.segments.length; i++) {
      Segment[] list = this.segments;
      if (t <= list[i].endTime) {
        Segment current = list[i];
        if (current.linear) {
          position[0] = current.posXAt(t);
          position[1] = this.segments[i].posYAt(t);
          return;
        }
        current.updateAngle(t);
        position[0] = this.segments[i].valueX();
        position[1] = this.segments[i].valueY();
        return;
      }
    }
  }

  /**
   * Float counterpart of the array overload: each coordinate is computed in double and narrowed to
   * float only when stored.
   */
  @Override
  public void getPos(double t, float[] positon) {
    Segment segment;
    if (this.monotonic) {
      Segment[] list = this.segments;
      segment = list[0];
      double start = segment.startTime;
      if (t < start) {
        double dt = t - start;
        if (segment.linear) {
          positon[0] = (float)(segment.posXAt(start) + (this.segments[0].slopeXAt(start) * dt));
          positon[1] = (float)(this.segments[0].posYAt(start) + (this.segments[0].slopeYAt(start) * dt));
          return;
        }
        segment.updateAngle(start);
        positon[0] = (float)(this.segments[0].valueX() + (this.segments[0].velocityX() * dt));
        positon[1] = (float)(this.segments[0].valueY() + (dt * this.segments[0].velocityY()));
        return;
      } else if (t > list[list.length - 1].endTime) {
        double p = list[list.length - 1].endTime;
        double dt = t - p;
        int i = list.length - 1;
        segment = list[i];
        if (segment.linear) {
          positon[0] = (float)(segment.posXAt(p) + (this.segments[i].slopeXAt(p) * dt));
          positon[1] = (float)(this.segments[i].posYAt(p) + (this.segments[i].slopeYAt(p) * dt));
          return;
        }
        segment.updateAngle(t);
        positon[0] = (float) (this.segments[i].valueX() + (this.segments[i].velocityX() * dt));
        positon[1] = (float) (this.segments[i].valueY() + (dt * this.segments[i].velocityY()));
        return;
      }
    } else {
      Segment[] list = this.segments;
      double start = list[0].startTime;
      if (t < start) {
        t = start;
      }
      else if (t > list[list.length - 1].endTime) {
        t = list[list.length - 1].endTime;
      }
    }
    for (int i = 0; i < this.segments.length; i++) {
      Segment[] list = this.segments;
      if (t <= list[i].endTime) {
        Segment current = list[i];
        if (current.linear) {
          positon[0] = (float) current.posXAt(t);
          positon[1] = (float) this.segments[i].posYAt(t);
          return;
        }
        current.updateAngle(t);
        positon[0] = (float) this.segments[i].valueX();
        positon[1] = (float) this.segments[i].valueY();
        return;
      }
    }
  }

  /**
   * Unlike getPos, a time outside the segments is clamped to the first start or the last end, so
   * the slope is held constant beyond the ends instead of being extrapolated. variable 0 selects
   * x, any other value selects y, and a NaN time returns NaN.
   */
  @Override
  public double getSlope(double time, int variable) {
    Segment[] list = this.segments;
    double start = list[0].startTime;
    if (time < start) {
      time = start;
    }
    if (time > list[list.length - 1].endTime) {
      time = list[list.length - 1].endTime;
    }
    for (int i = 0; i < this.segments.length; i++) {
      Segment[] current = this.segments;
      if (time <= current[i].endTime) {
        Segment segment = current[i];
        // A straight segment has one constant slope, so the time argument is not used.
        if (segment.linear) {
          if (variable == 0) {
            return segment.slopeXAt(time);
          }
          return segment.slopeYAt(time);
        }
        // For an arc the slope is the tangent scaled to the segment's constant arc speed, which
        // needs the angle at this time to be set first.
        segment.updateAngle(time);
        if (variable == 0) {
          return this.segments[i].velocityX();
        }
        return this.segments[i].velocityY();
      }
    }
    return Double.NaN;
  }

  /**
   * Array form of getSlope with the same clamping, writing the x and y slopes into slope[0] and
   * slope[1]. A NaN position leaves the array untouched.
   */
  @Override
  public void getSlope(double position, double[] slope) {
    Segment[] list = this.segments;
    double start = list[0].startTime;
    if (position < start) {
      position = start;
    }
    else if (position > list[list.length - 1].endTime) {
      position = list[list.length - 1].endTime;
    }
    for (int i = 0; i < this.segments.length; i++) {
      Segment[] current = this.segments;
      if (position <= current[i].endTime) {
        Segment segment = current[i];
        if (segment.linear) {
          slope[0] = segment.slopeXAt(position);
          slope[1] = this.segments[i].slopeYAt(position);
          return;
        }
        segment.updateAngle(position);
        slope[0] = this.segments[i].velocityX();
        slope[1] = this.segments[i].velocityY();
        return;
      }
    }
  }

  @Override
  public double[] getTimePoints() {
    return this.timePoints;
  }

  /**
   * One piece of the path between two points over a time span. A straight piece interpolates x and
   * y linearly. An arc traces a quarter ellipse centred on a corner of the box spanned by its two
   * points, and it moves at constant speed along the curve because time is remapped through a
   * lookup table.
   */
  private static class Segment {
    /**
     * Scratch table of 91 cumulative lengths, one per degree of the quarter turn. It is shared by
     * every Segment and rewritten by each buildArcTable call, so only the per-segment lookup built
     * from it is kept.
     */
    private static double[] arcLengths = new double[91];
    /**
     * Written by updateAngle and read by valueX, valueY, velocityX and velocityY.
     */
    double sinTheta;
    double cosTheta;
    boolean linear = false;
    /**
     * For a vertical arc the angle fraction is measured back from the end time, so the arc is
     * traced from the opposite end.
     */
    boolean vertical;
    double x2;
    double x1;
    double y1;
    double y2;
    double startTime;
    double endTime;
    /**
     * Reciprocal of the segment's duration; equal start and end times make it infinite under
     * double division.
     */
    double oneOverDeltaTime;
    /**
     * Maps a fraction of arc length, in 100 equal steps, to a fraction of the quarter turn; it
     * stays null for straight segments.
     */
    double[] lookup;
    /**
     * Straight-line length for a line, or the summed chord length of the sampled ellipse for an
     * arc.
     */
    double arcDistance;
    /**
     * Distance covered per unit time; velocityX and velocityY scale the arc tangent to this speed.
     */
    double arcVelocity;

    /**
     * For straight segments these hold the constant x and y slopes. For arcs they hold the ellipse
     * centre, to which valueX and valueY add the offsets.
     */
    double slopeX;
    double slopeY;
    /**
     * Signed semi-axes of an arc. Their signs depend on vertical, so that the angles 0 and pi/2
     * land on the two end points.
     */
    double deltaX;
    double deltaY;

    Segment(int mode, double time1, double time2, double x1, double y1, double x2, double y2) {
      double deltaX, deltaY;
      // Mode 1 gives a vertical arc, mode 3 a straight line, and any other value (2 from the outer
      // constructor) a non-vertical arc.
      this.vertical = mode == 1;
      this.startTime = time1;
      this.endTime = time2;
      this.oneOverDeltaTime = 1 / (time2 - time1);
      if (3 == mode) {
        this.linear = true;
      }
      deltaX = x2 - x1;
      deltaY = y2 - y1;
      // A segment with less than 0.001 of change in x or y is drawn straight, since an arc needs
      // extent on both axes. For example, mode 1 from (0, 0) to (5, 0.0005) becomes a line.
      if (this.linear || Math.abs(deltaX) < 0.001 || Math.abs(deltaY) < 0.001) {
        this.linear = true;
        // Only straight segments set x1 to y2; arcs leave them at 0 and never call posXAt or
        // posYAt.
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;
        this.arcDistance = Math.hypot(deltaY, deltaX);
        this.arcVelocity = this.arcDistance * this.oneOverDeltaTime;
        this.slopeX = deltaX / (this.endTime - this.startTime);
        this.slopeY = deltaY / (this.endTime - this.startTime);
        return;
      }
      this.lookup = new double[101];
      // Worked case, mode 2 from (0, 0) to (4, 2): the centre is (0, 2), deltaX is 4 and deltaY is
      // -2. Angle 0 gives (0, 2 - 2) = (0, 0) and angle pi/2 gives (4, 2), the two end points.
      this.deltaX = deltaX * (this.vertical ? -1 : 1);
      this.deltaY = deltaY * (this.vertical ? 1 : -1);
      this.slopeX = this.vertical ? x2 : x1;
      this.slopeY = this.vertical ? y1 : y2;
      // buildArcTable needs lookup to be allocated already, and it sets arcDistance, which the
      // next line turns into a speed.
      buildArcTable(x1, y1, x2, y2);
      this.arcVelocity = this.arcDistance * this.oneOverDeltaTime;
    }

    /**
     * Samples the quarter ellipse at each whole degree from 0 to 90 and sums chord lengths into
     * arcLengths. It then normalises those sums to run from 0 to 1 and inverts the table, so that
     * lookup[i] is the angle fraction at which i/100 of the total length has been covered.
     */
    private void buildArcTable(double x1, double y1, double x2, double y2) {
      double arcLength, lastX, lastY, x, y;
      double xpos, ypos;
      xpos = x2 - x1;
      ypos = y1 - y2;
      arcLength = 0;
      lastX = 0;
      lastY = 0;

      for (int i = 0; i < arcLengths.length; i++) {
        // i * 90 / 90 is i degrees, so the 91 samples are one degree apart.
        double angle = Math.toRadians(i * 90.0 / (arcLengths.length - 1));
        x = Math.sin(angle) * xpos;
        y = Math.cos(angle) * ypos;

        if (i > 0) {
          arcLength += Math.hypot(x - lastX, y - lastY);
          arcLengths[i] = arcLength;
        }
        lastX = x;
        lastY = y;
      }

      this.arcDistance = arcLength;

      // arcLengths[0] is never written and stays 0. After this loop the last entry is exactly 1,
      // because it is divided by itself.
      for (int i = 0; i < arcLengths.length; i++) {
        arcLengths[i] /= this.arcDistance;
      }

      for (int i = 0; i < lookup.length; i++) {
        double v = (double) i / (lookup.length - 1);
        // An exact hit gives index / 90 directly. Otherwise binarySearch returns minus the
        // insertion point minus 1, so p = -index - 2 is the entry just below v, and the result is
        // interpolated between entries p and p + 1. Example: v of 0.5 between arcLengths[44] =
        // 0.49 and [45] = 0.51 gives (44 + 0.5) / 90, about 0.494.
        int index = Arrays.binarySearch(arcLengths, v);
        if (index >= 0) {
          lookup[i] = (double) index / (arcLengths.length - 1);
        } else if (index == -1) {
          lookup[i] = 0;
        } else {
          int p = -index - 2;
          lookup[i] =
              (p + (v - arcLengths[p]) / (arcLengths[p + 1] - arcLengths[p]))
                  / (arcLengths.length - 1);
        }
      }
    }

    /**
     * The derivative of the arc position with respect to the angle is (deltaX cos, -deltaY sin);
     * it is normalised and multiplied by arcVelocity so the speed stays constant. The sign flip
     * for vertical arcs matches their angle running backwards in time.
     */
    double velocityX() {
      double x = deltaX * cosTheta;
      double y = -deltaY * sinTheta;
      double scale = arcVelocity / Math.hypot(x, y);
      return (vertical ? -x : x) * scale;
    }

    double velocityY() {
      double x = deltaX * cosTheta;
      double y = -deltaY * sinTheta;
      double scale = arcVelocity / Math.hypot(x, y);
      return (vertical ? -y : y) * scale;
    }

    public double slopeXAt(double time) {
      return slopeX;
    }

    public double slopeYAt(double time) {
      return slopeY;
    }

    /**
     * Linear interpolation by the elapsed fraction of the duration, and fractions outside 0 to 1
     * extend the line. For example, halfway from an x1 of 2 to an x2 of 6 gives 4.
     */
    public double posXAt(double time) {
      double ratio = (time - startTime) * oneOverDeltaTime;
      return x1 + ratio * (x2 - x1);
    }

    public double posYAt(double time) {
      double ratio = (time - startTime) * oneOverDeltaTime;
      return y1 + ratio * (y2 - y1);
    }

    double valueX() {
      return slopeX + deltaX * sinTheta;
    }

    double valueY() {
      return slopeY + deltaY * cosTheta;
    }

    /**
     * Clamps to 0..1 and interpolates between neighbouring lookup entries; for example 0.257 lands
     * at 25.7, blending entries 25 and 26 at 0.7. Values of 1 or more return early, so target + 1
     * never passes index 100.
     */
    double lookupArc(double value) {
      if (value <= 0) {
        return 0;
      }
      if (value >= 1) {
        return 1;
      }
      double position = value * (lookup.length - 1);
      int target = (int) position;
      double fraction = position - target;
      return lookup[target] + fraction * (lookup[target + 1] - lookup[target]);
    }

    /**
     * Turns the time into a fraction of the segment, reparametrises it by arc length through
     * lookupArc so that equal time steps cover equal distances, and scales it to an angle between
     * 0 and pi/2.
     */
    void updateAngle(double time) {
      double angle = (vertical ? endTime - time : time - startTime) * oneOverDeltaTime;
      angle = lookupArc(angle);
      angle *= Math.PI / 2;
      sinTheta = Math.sin(angle);
      cosTheta = Math.cos(angle);
    }
  }
}
