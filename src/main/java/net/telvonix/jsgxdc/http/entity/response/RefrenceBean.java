/*
 * A name and value pair for one reference option. It is Serializable and has a no-argument
 * constructor for parsers.
 */
package net.telvonix.jsgxdc.http.entity.response;

import java.io.Serializable;

public class RefrenceBean implements Serializable {
    public String name;
    public String value;

    public RefrenceBean() {
    }

    public RefrenceBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }
}
