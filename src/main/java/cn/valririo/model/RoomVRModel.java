package cn.valririo.model;

/**
 * One VR room of a house: its panorama directory and file, name, id and processing state.
 */
public class RoomVRModel {
    public String photoDir;
    public String roomName;
    public String panoramaPhoto;
    public String panoramaPhotoThumbnailUrl;
    public String roomId;
    public int state;
    public int progress;
}
