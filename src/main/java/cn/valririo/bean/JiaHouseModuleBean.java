package cn.valririo.bean;

import java.io.Serializable;

/**
 * One module file of a house as the engine lists it ("files"): its tag (HOUSE_SURVEY,
 * HOUSE_DESIGN, ...), its id, and the VR request id and scene address of the survey module.
 */
public class JiaHouseModuleBean implements Serializable {
    public String tag;
    public String _id;
    public String requestId;
    public String vrUrl;
}
