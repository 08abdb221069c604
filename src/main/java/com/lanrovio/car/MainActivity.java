/*
 * Unity game activity that ties the game to the game-center SDK (Matrix), a rewarded-video ad
 * loader and an AudioCenter sound helper. onCreate registers with Matrix and creates the ad
 * loader. The loader's listener sends each ad event to the Unity object named by App.SendGameName
 * and shows a video as soon as one has loaded and is ready. Each lifecycle callback is passed on
 * to Matrix. The public methods are entry points for the game, and the sound methods do nothing
 * (loadSound returns -1) until initAudioCenter has created the AudioCenter.
 */
package com.lanrovio.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ak.torch.game.common.listeners.RwdVdAdListener;
import com.ak.torch.shell.TorchAd;
import com.ak.torch.shell.loader.rewardvideo.RwdVdAdLoader;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.tencent.hxh.AudioCenter;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Calendar;
import java.util.HashMap;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Created in onCreate; showVideoAd and the listener call it without a null check.
     */
    private RwdVdAdLoader mLoader=null;
    private AudioCenter mAudioCenter=null;
    /**
     * Function codes other than 2091 are ignored.
     */
    protected CPCallBackMgr.MatrixCallBack mSDKCallback =
            new CPCallBackMgr.MatrixCallBack() {
                @Override
                public void execute(Context context, int functionCode, String functionParams) {
                    // 回调码为2091时上报角色信息
                    if (functionCode == 2091) {
                        doSdkGetUserInfoByCP();
                    }
                }
            };
    /**
     * Ignores the result of the account-switch screen.
     */
    private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Matrix.setActivity(this, mSDKCallback, false);

        mLoader = TorchAd.getRwdVdAdLoader(this, App.SPACE_ID, new RwdVdAdListener() {
            @Override
            public void onAdLoadSuccess() {
                UnityPlayer.UnitySendMessage(App.SendGameName,"onAdLoadSuccess", "0");
                Log.d("360","onAdLoadSuccess ");

                // The video is shown on success whenever it is ready, so a loadAds call from
                // showVideoAd leads to playback once the ad arrives. show runs on a new thread
                // rather than on the callback's thread.
                if (mLoader.isReady()){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mLoader.show();
                        }
                    }).start();
                }


            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                UnityPlayer.UnitySendMessage(App.SendGameName,"onAdLoadFailed", "onAdLoadFailed " + code + "    " + msg);
                Log.d("360","onAdLoadFailed " + code + "    " + msg);
            }

            @Override
            public void onAdVideoPlay() {
                UnityPlayer.UnitySendMessage(App.SendGameName,"onAdVideoPlay", "0");
                Log.d("360","onAdVideoPlay ");
            }

            @Override
            public void onAdVideoStop() {
                UnityPlayer.UnitySendMessage(App.SendGameName,"onAdVideoStop", "0");
                Log.d("360","onAdVideoStop ");

            }

            @Override
            public void onAdClick() {
                UnityPlayer.UnitySendMessage(App.SendGameName,"", "0");
                Log.d("360","");

            }

            @Override
            public void onAdClose() {
                UnityPlayer.UnitySendMessage(App.SendGameName,"", "0");
                Log.d("360","");

            }
        }, true);
    }

    /**
     * The map is sent through Matrix.statEventInfo with type enterServer. Apart from roleid, every
     * field holds a fixed value.
     */
    protected void doSdkGetUserInfoByCP() {
        // 上报角色信息，角色id取当前时间
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "enterServer");
        params.put("zoneid","0");
        params.put("zonename","");
        params.put("roleid",""+ Calendar.getInstance().getTimeInMillis());
        params.put("rolename","");
        params.put("professionid","0");
        params.put("profession","");
        params.put("gender","");
        params.put("rolelevel","0");
        params.put("power","0");
        params.put("vip","0");
        params.put("balance","0");
        params.put("partyid","0");
        params.put("partyname","");
        params.put("partyroleid","0");
        params.put("partyrolename","");

        Matrix.statEventInfo(getApplicationContext(), params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Matrix.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Matrix.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Matrix.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Matrix.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Matrix.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Matrix.destroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Matrix.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Matrix.onNewIntent(this, intent);
    }

    //切换账号
    public void doSdkSwitchAccount(boolean isLandScape) {
        Intent intent = getSwitchAccountIntent(isLandScape);
        Matrix.invokeActivity(MainActivity.this, intent, mAccountSwitchCallback);
    }

    /**
     * Builds the intent for the SDK's ContainerActivity with function code 258, and passes the
     * orientation flag as the screen_orientation extra.
     */
    private Intent getSwitchAccountIntent(boolean isLandScape) {
        Intent intent = new Intent(MainActivity.this, ContainerActivity.class);
        intent.putExtra("screen_orientation", isLandScape);
        intent.putExtra("function_code", 258);
        return intent;
    }

    //退出游戏
    public void doSdkQuit() {
        // Opens the SDK's container screen with function code 2050, with screen_orientation set to
        // false. The callback ignores its result.
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", false);
        bundle.putString("ui_background_pictrue", ""); //自定义退出背景界面
        bundle.putInt("function_code", 2050);
        Intent intent = new Intent(MainActivity.this, ContainerActivity.class);
        intent.putExtras(bundle);
        Matrix.invokeActivity(MainActivity.this, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String s) {
            }
        });
    }
    //-----------------------------------------------------------------------------
    //----视频广告以及音效接口

    public void showVideoAd(String VideoPlace) {

        // A ready ad is shown on a new thread. Otherwise a load starts, and the listener's
        // onAdLoadSuccess shows the ad once it is ready, so one call from the game is enough in
        // either case.
        if (mLoader.isReady()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mLoader.show();
                }
            }).start();
        }
        else {
            mLoader.loadAds();
        }
    }

    /**
     * Replaces any existing AudioCenter. Until this is called, play, playSound and unloadSound do
     * nothing.
     */
    public void initAudioCenter(int samples) {
        mAudioCenter = new AudioCenter(samples,this);
    }

    public void play(int index, float x) {
        if(mAudioCenter!=null)mAudioCenter.play(index,x);
    }

    public void playSound(int index, float x) {
        if(mAudioCenter!=null)mAudioCenter.playSound(index,x);
    }

    public int loadSound(String name, boolean flag) {
        // -1 means no AudioCenter exists yet; otherwise the result of AudioCenter.loadSound is
        // returned unchanged.
        if(mAudioCenter==null)return -1;else
        return mAudioCenter.loadSound(name,flag);
    }

    public void unloadSound(int index) {
        if(mAudioCenter!=null)mAudioCenter.unloadSound(index);
    }
}
