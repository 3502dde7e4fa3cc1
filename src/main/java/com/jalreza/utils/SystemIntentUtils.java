package com.jalreza.utils;

import android.app.Activity;
import android.content.Intent;

import cn.jalreza.lib.JMMViewBaseActivity;

/**
 * Opens the engine's photo list for a house (of that id type) or, with no house, the free photos:
 * the engine view host, which reports under the event "photoList" when it is left.
 */
public class SystemIntentUtils {
    private static SystemIntentUtils instance;

    public static synchronized SystemIntentUtils getInstance() {
        if (instance == null) instance = new SystemIntentUtils();
        return instance;
    }

    public void toOpenPhotoList(Activity activity, String houseId, String idType, String fileId) {
        toOpenPhotoList2(activity, houseId, idType, fileId, null);
    }

    public void toOpenPhotoList2(Activity activity, String houseId, String idType, String fileId, String materialId) {
        Intent intent = new Intent(activity, JMMViewBaseActivity.class);
        intent.putExtra(JMMViewBaseActivity.EXTRA_EVENT, "photoList");
        intent.putExtra(JMMViewBaseActivity.EXTRA_HOUSE_ID, houseId);
        intent.putExtra("idType", idType);
        intent.putExtra("materialId", materialId);
        activity.startActivity(intent);
    }
}
