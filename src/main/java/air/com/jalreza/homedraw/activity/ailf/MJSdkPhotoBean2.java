/*
 * Plain photo record bound from JSON by Jackson through its public fields, with unknown JSON keys
 * skipped instead of failing, and made Serializable.
 */
package air.com.jalreza.homedraw.activity.ailf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import air.com.jalreza.homedraw.a.widget.JMMNoteBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MJSdkPhotoBean2 implements Serializable {

    public String _id;

    public String houseId;

    public double createdTime;
    public String elementIdentifer;
    public String url;
    public String updatedAt;
    public String opType;
    /**
     * Starts as an empty list, so it stays non-null when the JSON has no notes key.
     */
    public List<JMMNoteBean> notes = new ArrayList<>();
    public String name;
    public String createdAt;
    public String catchePath;

    public boolean needUpload;

    public String sNotesStr;
}
