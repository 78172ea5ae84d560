/*
 * An anchor of type e on owner d that can connect to one target anchor f. b checks the link with p
 * unless forced, then stores f, margin g and gone margin h, and adds this anchor to the target's
 * set a_4. q removes it from that set again and resets all mutable fields except i. The value b_3
 * counts only while flag c is set: t sets both, and r clears them. f chooses between g and h by
 * the X() of the owners.
 */
package com.sydeza.casttv.ui;

import java.util.ArrayList;
import java.util.HashSet;

public class h20 {
  private boolean c;
  private int b_3;
  public final j20 d;
  public h20 f;
  public final b e;
  public int g = 0;
  /**
   * Integer.MIN_VALUE means no gone margin is set, so f() falls back to g.
   */
  int h = Integer.MIN_VALUE;
  md3 i;
  /**
   * Anchors connected to this one. It is null when there are none, created by b on the target, and
   * set back to null by q once emptied.
   */
  private HashSet a_4 = null;

  public enum b {
    NONE,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    BASELINE,
    CENTER,
    CENTER_X,
    CENTER_Y
  }

  public h20(j20 owner, b type) {
    this.d = owner;
    this.e = type;
  }

  public boolean a(h20 to, int margin) {
    return b(to, margin, Integer.MIN_VALUE, false);
  }

  /**
   * A null target disconnects and returns true. Otherwise p must accept the target unless
   * forceConnection is set, and a rejected link changes nothing.
   */
  public boolean b(h20 to, int margin, int goneMargin, boolean forceConnection) {
    if (to == null) {
      q();
      return true;
    } else if (!forceConnection && !p(to)) {
      return false;
    } else {
      f = to;
      if (to.a_4 == null) {
        to.a_4 = new HashSet();
      }

      HashSet dependents = f.a_4;
      if (dependents != null) {
        dependents.add(this);
      }

      this.g = margin;
      this.h = goneMargin;
      return true;
    }
  }

  public void c(int strength, ArrayList container, ga4 group) {
    HashSet dependents = a_4;
    if (dependents != null) {
      for (h20 anchor : (HashSet<h20>) dependents) {
        a61.a(anchor.d, strength, container, group);
      }
    }
  }

  public HashSet d() {
    return a_4;
  }

  public int e() {
    return !c ? 0 : b_3;
  }

  /**
   * Example with g=16 and h=4: 0 if the owner's X() is 8, 4 if the target owner's X() is 8, else
   * 16. With h at Integer.MIN_VALUE the last two cases both give 16.
   */
  public int f() {
    if (d.X() == 8) {
      return 0;
    } else {
      return h != Integer.MIN_VALUE && f != null && f.d.X() == 8 ? h : g;
    }
  }

  /**
   * Maps LEFT, RIGHT, TOP and BOTTOM to the owner's fields S, Q, T and R. Every other type yields
   * null.
   */
  public final h20 g() {
    switch (e) {
      case CENTER:
      case BASELINE:
      case CENTER_X:
      case CENTER_Y:
      case NONE:
        return null;
      case LEFT:
        return d.S;
      case RIGHT:
        return d.Q;
      case TOP:
        return d.T;
      case BOTTOM:
        return d.R;
      default:
        throw new AssertionError(e.name());
    }
  }

  public j20 h() {
    return d;
  }

  public md3 i() {
    return i;
  }

  public h20 j() {
    return f;
  }

  public b k() {
    return e;
  }

  /**
   * True when, for some dependent, the anchor returned by its g() is itself connected.
   */
  public boolean l() {
    HashSet dependents = a_4;
    if (dependents == null) {
      return false;
    }
    for (h20 anchor : (HashSet<h20>) dependents) {
      if (anchor.g().o()) {
        return true;
      }
    }
    return false;
  }

  public boolean m() {
    HashSet dependents = a_4;
    boolean hasAny = false;
    if (dependents == null) {
      return false;
    } else {
      if (dependents.size() > 0) {
        hasAny = true;
      }

      return hasAny;
    }
  }

  public boolean n() {
    return c;
  }

  public boolean o() {
    return f != null;
  }

  /**
   * Links between the same types are allowed, except BASELINE, which needs b0() true on both
   * owners. LEFT or RIGHT accepts LEFT or RIGHT, and also CENTER_X when the target's owner is an
   * e61; TOP and BOTTOM work the same way with CENTER_Y. CENTER_X, CENTER_Y and NONE link only to
   * their own type.
   */
  public boolean p(h20 anchor) {
    if (anchor == null) {
      return false;
    }
    b targetType = anchor.k();
    if (targetType == e) {
      return e != b.BASELINE || anchor.h().b0() && h().b0();
    }
    switch (e) {
      case CENTER:
        return targetType != b.BASELINE && targetType != b.CENTER_X && targetType != b.CENTER_Y;
      case LEFT:
      case RIGHT: {
        boolean sameAxis = targetType == b.LEFT || targetType == b.RIGHT;
        return anchor.h() instanceof e61 ? sameAxis || targetType == b.CENTER_X : sameAxis;
      }
      case TOP:
      case BOTTOM: {
        boolean sameAxis = targetType == b.TOP || targetType == b.BOTTOM;
        return anchor.h() instanceof e61 ? sameAxis || targetType == b.CENTER_Y : sameAxis;
      }
      case BASELINE:
        return targetType != b.LEFT && targetType != b.RIGHT;
      case CENTER_X:
      case CENTER_Y:
      case NONE:
        return false;
      default:
        throw new AssertionError(e.name());
    }
  }

  /**
   * Only the target's set loses this anchor. This anchor's own a_4 becomes null, while its
   * dependents keep f pointing here.
   */
  public void q() {
    h20 target = f;
    if (target != null) {
      HashSet dependents = target.a_4;
      if (dependents != null) {
        dependents.remove(this);
        if (f.a_4.size() == 0) {
          f.a_4 = null;
        }
      }
    }

    a_4 = null;
    f = null;
    g = 0;
    h = Integer.MIN_VALUE;
    c = false;
    b_3 = 0;
  }

  public void r() {
    c = false;
    b_3 = 0;
  }

  /**
   * Creates an UNRESTRICTED md3 on the first call and calls f() on the existing one after that.
   */
  public void s(an system) {
    md3 limit = i;
    if (limit == null) {
      i = new md3(md3.a.UNRESTRICTED, null);
    } else {
      limit.f();
    }
  }

  public void t(int value) {
    b_3 = value;
    c = true;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(d.v());
    builder.append(":");
    builder.append(e.toString());
    return builder.toString();
  }

  /**
   * Ignored while unconnected, so the gone margin must be set after b.
   */
  public void u(int goneMargin) {
    if (o()) {
      this.h = goneMargin;
    }
  }
}
