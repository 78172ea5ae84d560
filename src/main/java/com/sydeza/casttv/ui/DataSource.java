/*
 * Declares two observation calls, one per observer and one over several queries, each returning a
 * Flow.
 */
package com.sydeza.casttv.ui;

public interface DataSource {
    Flow observe(Observer observer);

    Flow observeAll(Query... queries);

}
