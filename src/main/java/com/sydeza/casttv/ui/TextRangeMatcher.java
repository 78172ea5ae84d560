/*
 * Tests whether the characters between two indices of a sequence match.
 */
package com.sydeza.casttv.ui;

public interface TextRangeMatcher {
    public boolean matches(CharSequence value, int startIndex, int endIndex);
}
