/*
 * Pairs an action string with one JiaPhotoBean; unlike the other holders here, it does not
 * implement Serializable.
 */
package air.com.jalreza.homedraw.a.bean;

public class JiaSyncImageBean {
    private String action;
    private JiaPhotoBean noteImage;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public JiaPhotoBean getNoteImage() {
        return noteImage;
    }

    public void setNoteImage(JiaPhotoBean noteImage) {
        this.noteImage = noteImage;
    }
}
