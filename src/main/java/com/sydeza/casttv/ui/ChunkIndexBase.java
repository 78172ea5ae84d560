/*
 * Empty package-private abstract base type with no members or behavior.
 */
package com.sydeza.casttv.ui;

abstract class ChunkIndexBase {}
