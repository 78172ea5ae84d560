package com.sydeza.casttv.ui;

/**
 * Declares nothing; subclasses gain only the shared type from it.
 */
public abstract class EmptyBase {

}
