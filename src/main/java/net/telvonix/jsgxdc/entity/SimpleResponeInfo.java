package net.telvonix.jsgxdc.entity;

/**
 * Where a reply keeps its options: the array name (rows) and each row's number and name keys.
 */
public class SimpleResponeInfo {
    public String rows;
    public String no;
    public String name;
}
