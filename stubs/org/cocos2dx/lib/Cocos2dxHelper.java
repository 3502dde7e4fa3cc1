package org.cocos2dx.lib;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Stand-in for the cocos2d-x helper of the engine library (not served): it keeps the context and
 * the asset manager that the engine is handed; no renderer runs behind it.
 */
public class Cocos2dxHelper {
    private static Context sContext;
    private static AssetManager sAssetManager;

    public static void init(Context context) {
        sContext = context;
    }

    public static void SetContext(Context context, AssetManager assetManager) {
        sContext = context;
        sAssetManager = assetManager;
    }
}
