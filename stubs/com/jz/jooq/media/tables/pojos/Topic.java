// Stand-in for the maker's generated jOOQ library: the pojo of table topic.
package com.jz.jooq.media.tables.pojos;

public class Topic {
    private String cid;
    private String pic;
    private String icon;
    private Integer seq;
    /**
     * There is no online field here, although table topic has that column; a jOOQ-generated pojo
     * has one field per column.
     */
    private Integer phomeShow;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Integer getPhomeShow() {
        return phomeShow;
    }

    public void setPhomeShow(Integer phomeShow) {
        this.phomeShow = phomeShow;
    }
}
