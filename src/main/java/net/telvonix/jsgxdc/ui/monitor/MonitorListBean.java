/*
 * Plain bean pairing a diagram's display name with its file name, both kept as given strings.
 */
package net.telvonix.jsgxdc.ui.monitor;

/**
 * One monitor diagram file of getXmlFileList.
 */
public class MonitorListBean {

    private String name;
    private String filename;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
