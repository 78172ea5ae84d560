package com.sydeza.casttv.ui;

/**
 * Spreads the bits of a hash code so that hash tables indexed by its low bits stay balanced.
 */
abstract class HashSmearing {
    static int smearedHash(Object o) {
        int hashCode = o == null ? 0 : o.hashCode();
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }
}
