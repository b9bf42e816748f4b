/*
 * Declares the news-centre module screen as a PlainActivity built with one fixed Chinese title
 * string.
 */
package net.telvonix.jsgxdc.ui.news;

import net.telvonix.jsgxdc.ui.PlainActivity;

/**
 * 新闻中心：模块表中只有这个名字，这里是带标题的页面
 */
public class NewsActivity extends PlainActivity {
    public NewsActivity() {
        super("新闻中心");
    }
}
