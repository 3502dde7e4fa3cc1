package cn.valririo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of drawing images: a room (or the plan thumbnail) and its image URLs. sortNo orders
 * the rooms; rooms that match no name in R.array.rooms go last.
 */
public class JiaDrawingBean {
    public String name;
    public List<String> url = new ArrayList<String>();
    public int sortNo = Integer.MAX_VALUE;
}
