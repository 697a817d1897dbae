/*
 * Copies a Topic's cid, pic and icon into a wrapper whose two image fields can later be replaced;
 * the setters return the same object so calls chain.
 */
package com.jz.jar.media.wrapper;

import com.jz.jooq.media.tables.pojos.Topic;

public class TopicWrapper {
    private String cid;
    private String pic;
    private String icon;

    /**
     * Reads only those three fields, so a null topic throws NullPointerException.
     */
    public static TopicWrapper of(Topic topic) {
        TopicWrapper wrapper = new TopicWrapper();
        wrapper.cid = topic.getCid();
        wrapper.pic = topic.getPic();
        wrapper.icon = topic.getIcon();
        return wrapper;
    }

    public String getCid() {
        return cid;
    }

    public String getPic() {
        return pic;
    }

    public TopicWrapper setPic(String pic) {
        this.pic = pic;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public TopicWrapper setIcon(String icon) {
        this.icon = icon;
        return this;
    }
}
