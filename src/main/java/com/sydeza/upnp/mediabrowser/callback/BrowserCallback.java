package com.sydeza.upnp.mediabrowser.callback;

import org.jupnp.model.meta.Service;
import org.jupnp.support.contentdirectory.callback.Browse;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.Container;

/**
 * Browses the direct children of one container, all of them, sorted by title. Subclasses get the
 * parsed DIDL in received and errors in failure.
 */
public abstract class BrowserCallback extends Browse {
    public BrowserCallback(Service service, Container container) {
        super(service, container.getId(), BrowseFlag.DIRECT_CHILDREN, "*", 0, null,
                new SortCriterion(true, "dc:title"));
    }

    @Override
    public void updateStatus(Status status) {
    }
}
