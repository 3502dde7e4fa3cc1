/*
 * Wraps a list of JiaPhotoBean so it can travel as one serializable object.
 */
package air.com.jalreza.homedraw.a.bean;

import java.io.Serializable;
import java.util.List;

public class JiaPhototListBean implements Serializable {

    private List<JiaPhotoBean> list;

    public List<JiaPhotoBean> getList() {
        return list;
    }

    public void setList(List<JiaPhotoBean> list) {
        this.list = list;
    }

    public JiaPhototListBean(List<JiaPhotoBean> list) {
        this.list = list;
    }

    /**
     * The no-argument constructor leaves list null until setList is called.
     */
    public JiaPhototListBean() {
    }
}
