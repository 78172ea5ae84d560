package com.sydeza.casttv.ui;

/**
 * State with no info.
 *
 * <p>This class is immutable.
 */
final class EmptyState implements SessionState {

  private final boolean active;

  /**
   * Class constructor.
   *
   * @param active Whether this state is active.
   */
  public EmptyState(boolean active) {
    this.active = active;
  }

  @Override
  public boolean isActive() {
    return active;
  }

  @Override
  public StateInfo getInfo() {
    return null;
  }

  @Override
  public String toString() {
    return "Empty{" + (isActive() ? "Active" : "New") + '}';
  }
}
