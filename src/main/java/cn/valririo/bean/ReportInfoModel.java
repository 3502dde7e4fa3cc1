package cn.valririo.bean;

import java.util.List;

/**
 * A house's need report: its rooms, and whether the report is in step with the server (1).
 */
public class ReportInfoModel {
    public int isEditSynch;
    public List<ReportRoomModel> roomArray;
}
