/*
 * Empty abstract base type with no members or behavior.
 */
package com.sydeza.casttv.ui;

public abstract class TrackSelectionBase {}
