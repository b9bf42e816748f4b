// Stand-in for the chat kit's NameValue (cn.leancloud.chatkit.kit), which no registry serves: a
// name/value pair (a common-language entry).
package cn.leancloud.chatkit.kit;

import java.io.Serializable;

public class NameValue implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
