/*
 * Marker interface that adds nothing beyond what Navigator declares.
 */
package com.sydeza.casttv.ui;

public interface NavigatorListener extends Navigator {

}
