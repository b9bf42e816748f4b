/*
 * Holds one selectable option: the name shown, the value sent and a check flag. It is
 * Serializable, so it can be written into a Bundle or an Intent.
 */
package net.telvonix.jsgxdc.util.responseBean;

import java.io.Serializable;

/**
 * An option: the name shown and the value sent.
 */
public class NameValueBean implements Serializable {
    public String name;
    public String value;
    /**
     * check is false unless the three-argument constructor sets it; the two-argument constructor
     * passes false.
     */
    public boolean check;

    public NameValueBean() {
    }

    public NameValueBean(String name, String value) {
        this(name, value, false);
    }

    public NameValueBean(String name, String value, boolean check) {
        this.name = name;
        this.value = value;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
