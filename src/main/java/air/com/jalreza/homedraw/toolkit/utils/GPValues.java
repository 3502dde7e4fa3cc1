/*
 * App-wide constants: intent extra keys, request and message codes, paging defaults, directory
 * name parts, FTP status messages and preference names. A few non-final static strings act as
 * process-wide mutable state that any class can read or overwrite.
 */
package air.com.jalreza.homedraw.toolkit.utils;

public class GPValues {
    public static String JIA_PHONE = "phone";
    public static final String QQ_CHAT_APPID = "YOUR_QQ_APP_ID";
    public static final String QQ_CHAT_APP_SECRET = "YOUR_QQ_APP_SECRET";
    public static final String WE_CHAT_APPID = "YOUR_WECHAT_APP_ID";
    public static final String WE_CHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Consecutive codes: LOCK_KEY is 0x0101 = 257, LOCK_COMM is 258 and LOCK_ORG is 259.
     */
    public static final int LOCK_KEY = 0x0101;
    public static final int LOCK_COMM = LOCK_KEY + 1;
    public static final int LOCK_ORG = LOCK_COMM + 1;
    /**
     * 是否为测试环境
     */
    public static final boolean IS_DEBUG = true;
    /**
     * Keys for Intent or Bundle extras; keys put into the same Intent must differ, or a later put
     * overwrites an earlier one.
     */
    public static final String SERIALIZABLE_USER_BEAN = "serializable_user_bean";
    public static final String SERIALIZABLE_ORG_BEAN = "serializable_org_bean";
    public static final String SERIALIZABLE_BABY_BEAN = "serializable_baby_bean";
    public static final String BOOLEAN_EXTRE = "boolean_extra";
    public static final String BOOLEAN_EXTRE2 = "boolean_extra2";
    public static final String BOOLEAN_EXTRE3 = "boolean_extra3";
    public static final String BOOLEAN_EXTRE4 = "boolean_extra4";
    public static final String BEAN_EXTRA = "bean_extra";
    public static final String BEAN_EXTRA_TWO = "bean_extra2";
    public static final String STRING_EXTRA = "string_extra";
    public static final String STRING_EXTRA2 = "string_extra2";
    public static final String ID_EXTRA = "id_extra";
    public static final int MSG_WHAT_NORMAL = 0;
    public static final int DEFAULT_PROVINCE = 110;
    public static final int DEFAULT_CITY = 1000;
    /**
     * Paging defaults: pages are counted from 0, with 10 items per page.
     */
    public static final int DEFAULT_START_PAGE_NUMBER = 0;
    public static final int DEFAULT_PAGE_COUNT = 10;
    /**
     * 3000 ms, that is 3 seconds.
     */
    public static final int DEFAULT_SHUFFLING_TIME = 3000;
    /**
     * Separator used to join and split lists held in a single string.
     */
    public static final String DIVIDER_STR = ",";
    /**
     * Counts one header row, for converting a list position into an adapter item index.
     */
    public static final int LIST_VIEW_HEAD_SIZE = 1;
    /**
     * Each directory part starts with a slash so it can be appended to a base path;
     * DIR_NAME_SALE_FILE below has no leading slash.
     */
    public static final String DIR_NAME_PROFILE = "/avater";
    public static final String DIR_NAME_BACKGROUND = "/background";
    public static final String DIR_NAME_ORG = "/org";
    public static final String DIR_NAME_ACTIVITY = "/activity";
    public static final String DIR_NAME_COURSE = "/course";
    public static final String DIR_NAME_ARTICLE = "/articles";
    public static final String DIR_NAME_VEDIO = "/vedio";
    public static final String DIR_NAME = "/qiuXueJi";
    public static final String DIR_NAME_QXJ = "/JMM";
    public static final String DIR_NAME_HOUSE = "/house";
    /**
     * Request codes 1 to 4, for the camera, the photo picker, cropping and video.
     */
    public static final int TO_CAMERA = 0x0000001;
    public static final int FROM_PHOTO = 0x0000002;
    public static final int TO_CROP = 0x0000003;
    public static final int FROM_VEDIO = 0x0000004;
    /**
     * Same value as Activity.RESULT_OK, which is -1.
     */
    public static final int RESULT_OK = -1;
    /**
     * 1 * 1000 = 1000 ms; AUTO_SYNC_TIMES allows 3 automatic syncs.
     */
    public static final int NEXT_SYNC_TIME = 1 * 1000;
    public static final int AUTO_SYNC_TIMES = 3;
    /**
     * User-facing FTP status messages, in Chinese, for connecting, uploading, downloading and
     * deleting.
     */
    public static final String FTP_CONNECT_SUCCESSS = "ftp连接成功";
    public static final String FTP_DISCONNECT_SUCCESS = "ftp断开连接";
    public static final String FTP_UPLOAD_LOADING = "ftp文件正在上传";
    public static final String FTP_UPLOAD_SUCCESS = "ftp文件上传成功";
    public static final String FTP_UPLOAD_FAIL = "ftp文件上传失败";
    public static final String FTP_DOWN_LOADING = "ftp文件正在下载";
    public static final String FTP_DOWN_SUCCESS = "ftp文件下载成功";
    public static final String FTP_DOWN_FAIL = "ftp文件下载失败";
    public static final String FTP_DELETEFILE_SUCCESS = "ftp文件删除成功";
    public static final String FTP_DELETEFILE_FAIL = "ftp文件删除失败";
    public static final String FTP_CONNECT_FAIL = "ftp连接失败";
    public static final String FTP_FILE_NOTEXISTS = "ftp上文件不存在";
    public static final String FRAGMENT_CLASS_EXTRA = "fragment_class_extra";
    public static final String LOCAL_FILE_HEAD = "file://";
    public static final String DEFAULT_UNKNOWN = "未知";
    public static final String SANDU = "sandu";
    public static final String DIR_NAME_SALE_FILE = "file_center";

    public static final String KEY_REGION = "region";
    public static final String KEY_BUSINESS_ZONE = "businessZone";

    /**
     * Non-final static fields shared by the whole process. Values set at runtime are lost when the
     * process ends. DEFAULT_ID starts as null, and MAC through ADDRESSJSON start as empty strings.
     */
    public static String DEFAULT_ID = null;
    public static String MAC = "";
    public static String COMMNAME = "";
    public static String ORGNAME = "";
    public static String ADDRESS = "";
    public static String ADDRESSJSON = "";
    public static String MEASURE_SETTING = "MeasureSetting";
    /** Preferences file and key of the number keyboard's submit side (true: left). */
    public static final String NUMBER_KEYBOARD_SETTING = "NUMBER_KEYBOARD_SETTING";

    public static final int SIZE = 500;

    /**
     * Codes 11 to 17. JIA_UPDATE_IMAGE and TO_NEXT below are both 16, so a switch over both of
     * them cannot tell them apart.
     */
    public static final int SELECTION_CATEGORY = 11;
    public static final int SELECTION_ORG = 12;
    public static final int JIA_UPDATE = 13;
    public static final int JIA_UPDATE_VERSION = 14;
    public static final int JIA_UPDATE_AND_GOTOHOUSELIST = 15;
    public static final int JIA_UPDATE_IMAGE = 16;
    public static final int JIA_SANDU = 17;

    public static final int TO_NEXT = 16;
    /**
     * 0X11 is 17, the same value as JIA_SANDU, and 0X12 is 18.
     */
    public static final int TO_EDIT = 0X00000011;
    public static final int TO_ADD = 0X00000012;
}
