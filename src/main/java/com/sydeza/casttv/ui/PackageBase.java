/*
 * An empty abstract type with no members, visible only inside this package.
 */
package com.sydeza.casttv.ui;

abstract class PackageBase {}
