package net.telvonix.jsgxdc.entity;

import java.util.List;

/**
 * A page of list rows.
 */
public class ActivityListResult<T> {
    public String result;
    public int total;
    public List<T> rows;
}
