/*
 * Request bean for /service/layout that sends a house ID together with one image record and its
 * file info. Body creates both nested objects up front, so callers can set their fields directly.
 */
package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;

//获取实景场景进度
public class FyxALServiceLayout extends JiaHttpRequest implements RequestBean {

    private String action = "/service/layout";
    private boolean withToken = true;//是否需要验证token否则为false

    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String houseId;
        public Image image = new Image();
        public FileInfo fileInfo = new FileInfo();
    }

    public class Image {
        public String image_id;
        public String image_name;
        public String remote_path;
        public double camera_height;
        public String scene_id;//场景
    }

    public class FileInfo {
        public String panoramaPhoto;//全景图合成结果
        public String photoDir;//图片保存后远程demand服务器目录
        public String panoramaPhotoUrl;//全景图合成后的URL
        public String roomId;//房间ID
        public String roomName;//房间名
        /**
         * These primitives default to 0, so Gson sends 0 when the caller leaves them unset.
         */
        public int state;
        public int progress;
        public String panoramaPhotoThumbnailUrl;
    }
}
