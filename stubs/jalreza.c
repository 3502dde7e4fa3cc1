/*
 * Stand-in for the native engine library libjalreza (not available). Each native of
 * cn.jalreza.lib.MJSdk and cn.jalreza.lib.JMMController only calls the static Java method of the
 * same name and signature in the engine stand-in, cn.jalreza.standin.Engine (MJSdk) or
 * cn.jalreza.standin.Controller (JMMController), in stubs/, and returns its answer.
 */
#include <jni.h>

#define X(...) __VA_ARGS__
#define S "Ljava/lang/String;"

#define FWD(R, RET, KIND, CLS, STANDIN, NAME, SIG, P, A) \
    JNIEXPORT R JNICALL Java_cn_jalreza_lib_##CLS##_##NAME(JNIEnv *e, jclass c X P) { \
        jclass k = (*e)->FindClass(e, "cn/jalreza/standin/" STANDIN); \
        jmethodID m = (*e)->GetStaticMethodID(e, k, #NAME, SIG); \
        RET (*e)->CallStatic##KIND##Method(e, k, m X A); \
    }

#define STR(NAME, SIG, P, A) FWD(jstring, return, Object, JMMController, "Controller", NAME, SIG, P, A)
#define BOOL(NAME, SIG, P, A) FWD(jboolean, return, Boolean, JMMController, "Controller", NAME, SIG, P, A)
#define VOID(NAME, SIG, P, A) FWD(void, , Void, JMMController, "Controller", NAME, SIG, P, A)

FWD(void, , Void, MJSdk, "Engine", nativeInitJNIEnv, "(Lcn/jalreza/lib/MJSdk;)V", (, jobject a), (, a))
FWD(jstring, return, Object, MJSdk, "Engine", nativeExecute, "(" S ")" S, (, jstring a), (, a))

VOID(nativeTest, "()V", (), ())
VOID(nativeSetEnev, "(Lcn/jalreza/lib/JMMController;" S S ")V", (, jobject a, jstring b, jstring d), (, a, b, d))
VOID(nativeSetVerInfo, "(" S S ")V", (, jstring a, jstring b), (, a, b))
STR(nativeHttpReq, "(" S S ")" S, (, jstring a, jstring b), (, a, b))
STR(nativeHttpUploadFile, "(" S S S ")" S, (, jstring a, jstring b, jstring d), (, a, b, d))
BOOL(nativeLogout, "()Z", (), ())
BOOL(nativeHasToken, "()Z", (), ())
BOOL(nativeSetToken, "(" S S ")Z", (, jstring a, jstring b), (, a, b))
STR(nativeGetHouseArray, "()" S, (), ())
BOOL(nativeBackupHouseData, "(" S ")Z", (, jstring a), (, a))
STR(nativeGetBackUpHouseArray, "()" S, (), ())
BOOL(nativeRestoreHouseData, "(" S ")Z", (, jstring a), (, a))
STR(nativeGetSharedHouses, "()" S, (), ())
BOOL(nativeModifyHouseName, "(" S S ")Z", (, jstring a, jstring b), (, a, b))
BOOL(nativeSetCurrHouse, "(" S ")Z", (, jstring a), (, a))
BOOL(nativeSetNewBuilding, "(Z)Z", (, jboolean a), (, a))
BOOL(nativeDeleteHouse, "(" S ")Z", (, jstring a), (, a))
STR(nativeCreateHouse, "(" S ")" S, (, jstring a), (, a))
BOOL(nativeSetOpenGuider, "(Z)Z", (, jboolean a), (, a))
STR(nativeAddHouseDoc, "(" S S S S ")" S, (, jstring a, jstring b, jstring d, jstring f), (, a, b, d, f))
BOOL(nativeUpdateHouseDocDesc, "(" S S S S ")Z", (, jstring a, jstring b, jstring d, jstring f), (, a, b, d, f))
BOOL(nativeDelHouseDoc, "(" S S S ")Z", (, jstring a, jstring b, jstring d), (, a, b, d))
VOID(nativeCloseHouse, "(" S ")V", (, jstring a), (, a))
BOOL(nativeUpdateCommentData, "(" S ")Z", (, jstring a), (, a))
BOOL(nativeUpdateLocation, "(" S S ")Z", (, jstring a, jstring b), (, a, b))
BOOL(nativeCheckSurveyModified, "(" S ")Z", (, jstring a), (, a))
BOOL(nativeUpdateAreaDimension, "()Z", (), ())
VOID(nativeRefreshDesignData, "()V", (), ())
STR(nativeSyncUserHousesList, "()" S, (), ())
STR(nativeSyncHouseData, "(" S "Z)" S, (, jstring a, jboolean b), (, a, b))
STR(nativeSyncImgData, "(" S "Z)" S, (, jstring a, jboolean b), (, a, b))
BOOL(nativeUpdateImgFileSyncTime, "(" S "J)Z", (, jstring a, jlong b), (, a, b))
STR(nativeGetHouseDetailInfo, "(" S ")" S, (, jstring a), (, a))
STR(nativeGetFileList, "(" S S ")" S, (, jstring a, jstring b), (, a, b))
BOOL(nativeIsHouseDataValid, "()Z", (), ())
VOID(nativeRenderHouse, "(" S ")V", (, jstring a), (, a))
VOID(nativeClearRender, "()V", (), ())
STR(nativeGetAreaInfo, "()" S, (), ())
VOID(nativeSetMeasureVal, "(F)V", (, jfloat a), (, (jdouble) a))
VOID(nativeSetBluetoothStatus, "(" S ")V", (, jstring a), (, a))
BOOL(nativeIsEnableSetMeasureVal, "()Z", (), ())
BOOL(nativeIsHouseRegulate, "(" S ")Z", (, jstring a), (, a))
