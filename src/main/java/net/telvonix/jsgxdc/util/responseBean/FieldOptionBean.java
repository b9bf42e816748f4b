package net.telvonix.jsgxdc.util.responseBean;

import java.util.ArrayList;

/**
 * The options of each requested table field, in the order they were asked for.
 */
public class FieldOptionBean {
    public ArrayList<NameValueBean>[] fields;
}
