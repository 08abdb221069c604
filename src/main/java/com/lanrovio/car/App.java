/*
 * Application startup that reads the ad, analytics and debug settings from the manifest's
 * meta-data into static fields. It then initializes the ad SDK (TorchAd), the analytics SDK and
 * the game-center SDK (Matrix), in that order. Other classes read these fields; for example,
 * MainActivity uses SPACE_ID and SendGameName.
 */
package com.lanrovio.car;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ak.torch.shell.TorchAd;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.umeng.commonsdk.UMConfigure;

public class App extends Application{

    public static String APP_KEY = "";
    public static String SPACE_ID = "";
    public static String debugString = "false";

    /**
     * Name of the Unity game object that MainActivity sends ad events to.
     */
    public static String SendGameName = "MangerInstance";

    public static String UMENG_APPKEY = "";
    public static String UMENG_CHANNEL = "";
    public static String UMENG_SECRET = "";

    @Override
    public void onCreate() {
        super.onCreate();

        // If the package lookup fails, the error is printed and the fields keep their defaults,
        // and the SDKs below are still initialized with those values.
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);

            APP_KEY = appInfo.metaData.get("").toString();
            SPACE_ID = appInfo.metaData.get("").toString();
            debugString = appInfo.metaData.get("").toString();

            UMENG_APPKEY = appInfo.metaData.get("UMENG_APPKEY").toString();
            UMENG_CHANNEL = appInfo.metaData.get("UMENG_CHANNEL").toString();
            UMENG_SECRET = appInfo.metaData.get("UMENG_SECRET").toString();

            Log.d("360",""+ APP_KEY + "    SPACE_ID:" + SPACE_ID +"   debugString:" +debugString);


        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        TorchAd.initSdk(this, APP_KEY, debugString == "true", debugString == "true");

        // Configures the analytics SDK as a phone device, using the key, channel and secret read
        // from meta-data.
        UMConfigure.init(this,UMENG_APPKEY,UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE,UMENG_SECRET);

        Matrix.initInApplication(this);
    }
}
