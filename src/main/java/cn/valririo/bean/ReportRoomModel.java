package cn.valririo.bean;

import java.util.List;

/**
 * One room of the need report with the materials chosen for its floor, walls and roof.
 */
public class ReportRoomModel {
    public int roomSeqNo;
    public String name;
    public List<ReportMaterialModel> floorArray;
    public List<ReportMaterialModel> wallArray;
    public List<ReportMaterialModel> roofArray;

    public static class ReportMaterialModel {
        public String id;
        public String materialName;
    }
}
