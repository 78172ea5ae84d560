/*
 * Final class with no members, so it carries no state.
 */
package com.sydeza.casttv.ui;

public final class BaseOptions {
}
