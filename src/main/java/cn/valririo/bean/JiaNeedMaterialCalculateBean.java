package cn.valririo.bean;

import java.util.List;

/**
 * The material quantities of one room, derived from the need report.
 */
public class JiaNeedMaterialCalculateBean {
    public String roomName;
    public int roomSeqNo;
    public List<NeedMaterialCalculateItem> materials;

    public static class NeedMaterialCalculateItem {
        public String materialId;
        public String materialName;
        public String specification;
        public double amount;
    }
}
