package air.com.jalreza.homedraw.a.bean;

import java.io.Serializable;

/**
 * A web page or tutorial video: its name and address.
 */
public class VedioBean implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
