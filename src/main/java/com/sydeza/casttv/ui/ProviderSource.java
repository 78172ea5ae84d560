/*
 * Two ways to obtain an oc2.a: from a context plus Options, or with no arguments.
 */
package com.sydeza.casttv.ui;

public interface ProviderSource {

    oc2.a load(a81 context, Options options);

    oc2.a create();
}
