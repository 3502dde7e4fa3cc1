package cn.valririo.bean;

/**
 * The base facts of a house the user edits: community, building, room counts and the client memo.
 */
public class MJHouseBaseInfoBean {
    public String village;
    public String buildingNo;
    public int beddingRooms;
    public int livingRooms;
    public int washingRooms;
    public MemoInfo memoInfo = new MemoInfo();

    public static class MemoInfo {
        public String clientName;
        public String clientPhone;
        public String clientAddress;
        public String clientTime;
        public String clientNote;
    }
}
