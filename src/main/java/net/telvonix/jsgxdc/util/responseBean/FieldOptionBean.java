package net.telvonix.jsgxdc.util.responseBean;

import java.util.List;

/**
 * The options of each requested table field, in the order they were asked for.
 */
public class FieldOptionBean {
    public List<NameValueBean>[] fields;
}
