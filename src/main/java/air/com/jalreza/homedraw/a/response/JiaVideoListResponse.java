/*
 * Serializable video list response pairing a list of VedioBean items with a url string.
 */
package air.com.jalreza.homedraw.a.response;

import air.com.jalreza.homedraw.a.bean.VedioBean;

import java.io.Serializable;
import java.util.List;

public class JiaVideoListResponse extends ResponseBean implements Serializable {
    /**
     * Exposed as getList and setList, so the accessor name differs from the field name.
     */
    private List<VedioBean> currentList;
    private String url;

    public List<VedioBean> getList() {
        return currentList;
    }

    public void setList(List<VedioBean> list) {
        this.currentList = list;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String _url) {
        url = _url;
    }

}
