package com.elvano.gserver.entity;

import java.util.List;

/** One page of servers: each entry is a server's JSON object text. */
public class GSRespServerItem {
    private int totalCount;
    private List<String> list;

    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public List<String> getList() { return list; }
    public void setList(List<String> list) { this.list = list; }
}
