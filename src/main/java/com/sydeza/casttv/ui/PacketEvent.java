package com.sydeza.casttv.ui;

import com.sydeza.casttv.client.IptvModel;

import java.util.List;

/**
 * The box's "iptv" answer, read from its JSON. type: 2 the current list (one page of it, with
 * pageIndex, pageSize and maxCount), 4 the list was saved, 5 saving failed.
 */
public class PacketEvent {
    private int type;
    private int pageIndex;
    private int pageSize;
    private int maxCount;
    private List<IptvModel> list;

    public int getType() {
        return type;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public List<IptvModel> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "PacketEvent{type=" + type + ", pageIndex=" + pageIndex + ", pageSize=" + pageSize + ", maxCount=" + maxCount + ", list=" + list + '}';
    }
}
