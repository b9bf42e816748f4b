/*
 * Describes one icon of the home grid. The constructor fills id, name, image resource and url, and
 * the other public fields, such as the badge count and nested subModules, are set afterwards.
 */
package net.telvonix.jsgxdc.entity;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 业务模块：网格中的一个图标，nodeId 唯一，url 决定点击后的跳转
 */
public class ModuleItem {
    public String nodeId;
    public String nodeNam;
    public int imageId;
    public String url;
    public int badgeCount;
    // 为 0 时图标不响应点击；服务端未下发时保持可用
    public long rtNum = 1;
    public String modId;
    public boolean isMenu;
    public List<ModuleItem> subModules;
    public Bitmap thumbnail;

    public ModuleItem(String nodeId, String name, int imageId, String url) {
        this.nodeId = nodeId;
        this.nodeNam = name;
        this.imageId = imageId;
        this.url = url;
    }
}
