/*
 * A plain bean for one detail tab. FragmentPagerAdapter reads cate_type, id, param and type from
 * it; title and show are not read there.
 */
package com.belbevik.core.fgm;

/** One tab of a detail page, as the base config lists it: cate_type picks the page. */
public class FrgBean {

    private String title;
    /**
     * A flag only: FragmentPagerAdapter does not filter on it, so any bean passed to setItems gets
     * a page.
     */
    private boolean show;
    private String cate_type;
    private String id;
    private String param;
    /**
     * Compared only to "radio"; every other value gives a TV page.
     */
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getCate_type() {
        return cate_type;
    }

    public void setCate_type(String cate_type) {
        this.cate_type = cate_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
