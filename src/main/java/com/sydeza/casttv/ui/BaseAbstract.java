/*
 * Empty abstract base type that declares no members, state or behaviour.
 */
package com.sydeza.casttv.ui;

public abstract class BaseAbstract {
}
