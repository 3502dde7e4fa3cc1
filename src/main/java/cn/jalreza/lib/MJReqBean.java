/*
 * Gson writes every bean's fields, private ones in SdkReq included, as JSON keys under their Java
 * names, so a field's name is the key the engine reads, and renaming a field changes the command.
 * Each subclass fixes its command name in its constructor and holds its arguments as fields.
 * Callers fill the fields and then call getString. With Gson's defaults a null String field is
 * left out, while int and boolean fields are always written, as 0 or false when unset.
 */
package cn.jalreza.lib;

import com.google.gson.Gson;

import java.security.MessageDigest;

/**
 * The command beans that MJSdk sends to the engine through Execute. Each one is written as
 * {"ns":"sdk","cmd":<command>,<fields>} by getString().
 */
public class MJReqBean {

    public static class SdkReq {
        /**
         * Every command carries this value; it is set when the bean is constructed.
         */
        private String ns = "sdk";
        private String cmd;

        public SdkReq(String cmd) {
            this.cmd = cmd;
        }

        public String getString() {
            // A new Gson is made on each call. It reads the runtime class, so the subclass's own
            // fields are written along with ns and cmd.
            return new Gson().toJson(this);
        }
    }

    /** A reply made on the Java side (-200 when a job is still running); it is no command. */
    public static class DirecterCallBackConfig {
        public int errorCode;
        public String errorMessage;

        /**
         * errorCode is always written; errorMessage appears only when it is not null.
         */
        public String getString() {
            return new Gson().toJson(this);
        }
    }

    public static class SdkAppConfig extends SdkReq {
        public String apiUrl;
        public String storagePath;
        public String appKey;
        public String appSecret;
        public String timeStamp;
        public String phone;
        public String token;
        public String sign;

        public SdkAppConfig() {
            super("appConfig");
        }

        /** sign = SHA-256 of appKey + timeStamp + appSecret, in hex. */
        public void generateSign() {
            // appKey, timeStamp and appSecret must be set before this call; a null one joins the
            // text as "null".
            try {
                // getBytes(String) throws the checked UnsupportedEncodingException, which is one
                // reason the catch takes Exception.
                byte[] d = MessageDigest.getInstance("SHA-256").digest((appKey + timeStamp + appSecret).getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                // The 32-byte SHA-256 digest gives 64 hex digits; %02x writes a negative byte as
                // its two unsigned digits.
                for (byte b : d) sb.append(String.format("%02x", b));
                sign = sb.toString();
            } catch (Exception e) {
                // On failure, sign keeps the value it already had, or null if it was never set.
                e.printStackTrace();
            }
        }
    }

    public static class SdkAppConfigAndAuth extends SdkReq {
        public String apiUrl;
        public String storagePath;
        public String account;
        public String password;
        public String option;
        public String outerApiUrl;

        public SdkAppConfigAndAuth() {
            super("appConfigAndAuth");
        }
    }

    public static class SdkuserauthReq extends SdkReq {
        public String account;
        public String from;
        public String outerApiUrl;

        public SdkuserauthReq() {
            super("userAuth");
        }
    }

    public static class SdkwxLoginReq extends SdkReq {
        public String phone;
        public String token;

        public SdkwxLoginReq() {
            super("wxLogin");
        }
    }

    public static class SdkLoginReq extends SdkReq {
        public String phone;
        public String password;
        public String packageName;
        /**
         * async is a primitive, so false is sent when the caller leaves it unset.
         */
        public boolean async;

        public SdkLoginReq() {
            super("login");
        }
    }

    public static class SdkLogoutReq extends SdkReq {
        public SdkLogoutReq() {
            super("logout");
        }
    }

    public static class SdkCancelAccountReq extends SdkReq {
        public SdkCancelAccountReq() {
            super("cancelAccount");
        }
    }

    public static class SdkExemptLoginReq extends SdkReq {
        public SdkExemptLoginReq() {
            super("exemptLogin");
        }
    }

    public static class SdkGetTokenReq extends SdkReq {
        public SdkGetTokenReq() {
            super("getToken");
        }
    }

    public static class SdkMongoIdReq extends SdkReq {
        public SdkMongoIdReq() {
            super("mongoId");
        }
    }

    public static class SdkGetThreeMeasureReq extends SdkReq {
        public SdkGetThreeMeasureReq() {
            super("getThreeMeasure");
        }
    }

    public static class SdkModelHouseThumbCatchReq extends SdkReq {
        public SdkModelHouseThumbCatchReq() {
            super("modelHouseThumbCatch");
        }
    }

    public static class SdkDeleteBaseInfoRecordReq extends SdkReq {
        public String houseId;

        public SdkDeleteBaseInfoRecordReq() {
            super("deleteBaseInfoRecord");
        }
    }

    public static class SdkUserBehaviorStatisticsReq extends SdkReq {
        public String houseId;
        public String eventId;
        public String eventName;

        public SdkUserBehaviorStatisticsReq() {
            super("userBehaviorStatistics");
        }
    }

    public static class SdkCalculateChooseSpecification extends SdkReq {
        public String materialId;
        public String specification;

        public SdkCalculateChooseSpecification() {
            super("calculateChooseSpecification");
        }
    }

    public static class SdkCircuitRoutesConfigReq extends SdkReq {
        public String config;

        public SdkCircuitRoutesConfigReq() {
            super("circuitRoutesConfig");
        }
    }

    public static class SdkSetPartionWallThicknessReq extends SdkReq {
        /**
         * When thickness is not set, 0 is sent.
         */
        public int thickness;

        public SdkSetPartionWallThicknessReq() {
            super("setPartionWallThickness");
        }
    }

    public static class SdkSetPartionWallDoorReq extends SdkReq {
        public boolean hasDoor;

        public SdkSetPartionWallDoorReq() {
            super("setPartionWallDoor");
        }
    }

    public static class SdkSetThreeMeasureReq extends SdkReq {
        /**
         * Here config is a boolean, unlike the String config of the circuit routes command.
         */
        public boolean config;

        public SdkSetThreeMeasureReq() {
            super("setThreeMeasure");
        }
    }

    public static class SdkSetModelHouseCaseThumbReq extends SdkReq {
        public String name;
        public String value;

        public SdkSetModelHouseCaseThumbReq() {
            super("setModelHouseCaseThumb");
        }
    }

    public static class SdkSetModelHouseSpaceReq extends SdkReq {
        public String value;

        public SdkSetModelHouseSpaceReq() {
            super("setModelHouseSpace");
        }
    }

    public static class SdkChangeNumberKeyBdDirectorReq extends SdkReq {
        public String director;

        public SdkChangeNumberKeyBdDirectorReq() {
            super("changeNumberKeyboardDirector");
        }
    }

    public static class SdkManuaSyncFileReq2 extends SdkReq {
        /**
         * Created up front so the command always holds an identifer object; callers set
         * identifer._id, and an unset _id gives {"identifer":{}}.
         */
        public Identifer identifer = new Identifer();

        public SdkManuaSyncFileReq2() {
            super("manualSyncFile2");
        }
    }

    public static class Identifer {
        /**
         * The JSON key comes from this field's name, _id.
         */
        public String _id;
    }
}
