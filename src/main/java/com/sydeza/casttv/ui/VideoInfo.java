package com.sydeza.casttv.ui;

/**
 * One video found on a web page, as WebActivity fills it from the page parser's result and
 * ShareHelper.playVideoList casts it. Unset fields stay null.
 */
public class VideoInfo {
    public String pageUrl;
    public String quality;
    public String thumbnail;
    public String header;
    public String subtitle;
    public String type;
    public String refresh;
    public String title;
    public String format;
    public String url;
}
