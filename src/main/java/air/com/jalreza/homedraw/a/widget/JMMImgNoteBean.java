/*
 * Holds a mutable list of notes, which is empty when created.
 */
package air.com.jalreza.homedraw.a.widget;

import java.util.ArrayList;
import java.util.List;

public class JMMImgNoteBean {
	public List<JMMNoteBean> notes = new ArrayList<JMMNoteBean>();
}
