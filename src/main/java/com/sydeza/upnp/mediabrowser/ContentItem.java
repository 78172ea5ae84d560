/*
 * Wraps one entry of a UPnP media browse result, either a DIDL container or an item, together with
 * the Service it came from. The constructor used fixes isContainer for good. getContainer and
 * getItem then return the content cast to that type, or null for the other kind. Equality compares
 * entry ids, and toString shows the title, with the first resource value added for items.
 */
package com.sydeza.upnp.mediabrowser;

import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

public class ContentItem
{
    private Device device;
    private DIDLObject content;
    private org.jupnp.model.meta.Service service;
    private boolean isContainer;
    private String id;
    private int filetype;
    
    public ContentItem(final Container container, final org.jupnp.model.meta.Service service) {
        this.content = container;
        this.service = service;
        this.id = container.getId();
        this.isContainer = true;
        // Containers always carry filetype 3, and setFiletype keeps it at 3.
        this.filetype = 3;
    }
    
    public ContentItem(final Item item, final org.jupnp.model.meta.Service service, final int filetype) {
        this.content = item;
        this.service = service;
        this.id = item.getId();
        this.filetype = filetype;
        this.isContainer = false;
    }
    
    @Override
    public boolean equals(final Object o) {
        // Two entries with the same id are equal even if their content objects differ.
        return this == o || (o != null && this.getClass() == o.getClass() && this.id.equals(((ContentItem)o).id));
    }
    
    public Container getContainer() {
        if (this.isContainer) {
            return (Container)this.content;
        }
        return null;
    }
    
    public int getFiletype() {
        return this.filetype;
    }
    
    public Item getItem() {
        if (!this.isContainer) {
            return (Item)this.content;
        }
        return null;
    }
    
    public org.jupnp.model.meta.Service getService() {
        return this.service;
    }
    
    @Override
    public int hashCode() {
        return this.content.hashCode();
    }
    
    public boolean isContainer() {
        return this.isContainer;
    }
    
    public void setFiletype(final int filetype) {
        // A container's filetype cannot be changed: any value passed in is replaced by 3.
        if (this.isContainer()) {
            this.filetype = 3;
            return;
        }
        this.filetype = filetype;
    }
    
    @Override
    public String toString() {
        final String title = this.content.getTitle();
        String value = "";
        // Containers never show a resource, and an item whose first resource or its value is null
        // falls back to the bare title.
        if (!this.isContainer && this.content.getFirstResource() != null && this.content.getFirstResource().getValue() != null) {
            value = this.content.getFirstResource().getValue();
        }
        // Example: title "Song" with resource value "x.mp3" gives "Song (x.mp3)"; with no value it
        // gives just "Song".
        return value.isEmpty() ? title : title + " (" + value + ")";
    }
}
