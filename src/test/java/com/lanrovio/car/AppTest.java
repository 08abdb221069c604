/*
 * Robolectric tests that drive the app's activities and loaders and check what the stubs recorded.
 * Most checks read ShadowLog entries that AdPlugin, Matrix and UnityPlayer write under their own
 * tags, so call order is compared as lists of strings. Work posted to the main looper runs only
 * when a test idles it, and await polls for results that a background thread delivers.
 */
package com.lanrovio.car;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.ak.torch.common.presenter.ApkListener;
import com.ak.torch.game.common.listeners.RwdVdAdListener;
import com.ak.torch.shell.download.DownloadUtils;
import com.ak.torch.shell.landingpage.TorchActivity;
import com.ak.torch.shell.loader.AbstractAdLoader;
import com.ak.torch.shell.loader.rewardvideo.RwdVdAdLoader;
import com.ak.torch.shell.plugin.ShellManager;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Messages logged under one tag, in the order they were logged; the result is a fresh list, so
     * tests may edit it.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    // Runs the main looper until a background thread has brought the list to its size
    private static void await(List<?> list, String tag, int size) throws InterruptedException {
        // With tag null it watches the given list, and otherwise it re-reads the log for the tag
        // on every pass. It stops after 500 rounds of 10 ms, about 5 s, without failing, so the
        // assertion that follows is what reports a shortfall.
        for (int i = 0; i < 500 && (tag == null ? list : logs(tag)).size() < size; i++) {
            Thread.sleep(10);
            // Idling runs whatever other threads have posted, such as the runnables that
            // DefaultExecutorManager.forMain queues.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ActivityController<MainActivity> launch() {
        // Resolving the launcher intent also checks that the manifest makes MainActivity the
        // launch screen.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lanrovio.car");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Anonymous subclass whose getAdType returns the given number; the tests below expect type 3
     * to load and type 4 to fail.
     */
    private static AbstractAdLoader<RwdVdAdLoader, RwdVdAdListener> loader(Activity activity, RwdVdAdListener listener, final int type) {
        return new AbstractAdLoader<RwdVdAdLoader, RwdVdAdListener>(activity, "space", listener, null) {
            @Override
            public int getAdType() {
                return type;
            }
        };
    }

    @Test
    public void appStartReadsMetaDataAndStartsTheSdks() {
        assertEquals("car", App.APP_KEY);
        assertEquals("car", App.SPACE_ID);
        assertEquals("umeng-app-key", App.UMENG_APPKEY);
        assertEquals("default", App.UMENG_CHANNEL);
        assertEquals("umeng-secret", App.UMENG_SECRET);
        // The one-argument getInvoker returns null until initialisation with a key has run, so a
        // non-null invoker shows the app start ran that path.
        assertNotNull(ShellManager.getInstance().getInvoker(RuntimeEnvironment.getApplication()));
        // AdPlugin logs code 1001002 as "debug X, log Y"; a single entry means initSdk ran once,
        // with both flags false.
        assertEquals(Arrays.asList("debug false, log false"), logs("AdPlugin"));
    }

    @Test
    public void launcherStartsTheGameScreenAndEachLifecycleCallReachesTheGameCenter() {
        // newIntent after setup delivers onNewIntent, which is expected in the log after onResume.
        ActivityController<MainActivity> controller = launch().newIntent(new Intent());
        MainActivity activity = controller.get();
        // getKey goes through bridge code 2201003, for which the stub ad returns its space id.
        assertEquals(App.SPACE_ID, ReflectionHelpers.<RwdVdAdLoader>getField(activity, "mLoader").getKey());
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        controller.pause().stop().restart().destroy();
        List<String> calls = logs("Matrix");
        // The third entry prints a HashMap, whose order is not fixed, so only its first word is
        // compared.
        calls.set(2, calls.get(2).split(" ")[0]);
        // statEventInfo comes right after setActivity because the stub's setActivity calls back
        // with 2091 at once.
        assertEquals(Arrays.asList("initInApplication", "setActivity", "statEventInfo", "onStart", "onResume", "onNewIntent",
                "onActivityResult 7", "onPause", "onStop", "onRestart", "onStart", "destroy"), calls);
    }

    @Test
    public void roleIsReportedFor2091Only() {
        MainActivity activity = launch().get();
        // Launching has already logged a report, from setActivity's callback, so the log is
        // cleared first.
        ShadowLog.clear();
        // Any code other than 2091, 2090 here, is expected to log nothing.
        activity.mSDKCallback.execute(activity, 2090, "");
        assertTrue(logs("Matrix").isEmpty());
        activity.mSDKCallback.execute(activity, 2091, "");
        String report = logs("Matrix").get(0);
        // The regex needs roleid as exactly 13 digits anywhere inside the braces, because HashMap
        // order varies.
        assertTrue(report, report.matches("statEventInfo \\{.*roleid=\\d{13}.*\\}") && report.contains("type=enterServer"));
    }

    @Test
    public void switchAccountAndQuitOpenTheGameCenterScreen() {
        MainActivity activity = launch().get();
        activity.doSdkSwitchAccount(true);
        // Robolectric only records started intents and does not launch them, so
        // ContainerActivity's callback does not run here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(258, intent.getIntExtra("function_code", 0));
        // Each default is the opposite of the expected value, so the extra has to be present for
        // the assertion to pass.
        assertTrue(intent.getBooleanExtra("screen_orientation", false));
        activity.doSdkQuit();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2050, intent.getIntExtra("function_code", 0));
        assertFalse(intent.getBooleanExtra("screen_orientation", true));
    }

    @Test
    public void videoAdLoadsShowsAndReachesUnity() throws InterruptedException {
        launch().get().showVideoAd("menu");
        // The flow is expected to end with four Unity messages: load success, play, stop, and
        // close.
        await(null, "Unity", 4);
        assertEquals(Arrays.asList("MangerInstance.onAdLoadSuccess(0)", "MangerInstance.onAdVideoPlay(0)",
                "MangerInstance.onAdVideoStop(0)", "MangerInstance.(0)"), logs("Unity"));
    }

    @Test
    public void failedVideoLoadReachesUnity() {
        // An empty space id makes the stub ad report 404 "no ad for this space" instead of
        // loading.
        App.SPACE_ID = "";
        launch().get().showVideoAd("menu");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("MangerInstance.onAdLoadFailed(onAdLoadFailed 404    no ad for this space)"), logs("Unity"));
    }

    @Test
    public void soundsLoadAndPlayOnlyOnceTheAudioCenterIsStarted() {
        MainActivity activity = launch().get();
        // Before initAudioCenter, loadSound is expected to return -1, and the play call after it
        // must not crash.
        assertEquals(-1, activity.loadSound("a.ogg", false));
        activity.play(1, 1f);
        activity.initAudioCenter(4);
        int a = activity.loadSound("a.ogg", false);
        int b = activity.loadSound("b.ogg", true);
        assertNotEquals(a, b);
        // The private SoundPool is reached by reflection so that its Robolectric shadow can report
        // playbacks.
        SoundPool pool = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mAudioCenter"), "pool");
        activity.play(a, 1f);
        activity.play(b, .5f);
        activity.playSound(b, .5f);
        assertTrue(shadowOf(pool).wasPathPlayed("a.ogg"));
        // b was loaded with flag true, so play() starts it with loop -1 (repeat forever);
        // playSound below always uses loop 0.
        assertEquals(-1, shadowOf(pool).getPathPlaybacks("b.ogg").get(0).loop);
        assertEquals(0, shadowOf(pool).getPathPlaybacks("b.ogg").get(1).loop);
        // Unloading removes the id from the stub's loop table, so both play and playSound skip it
        // afterwards.
        activity.unloadSound(a);
        // Clearing the record makes wasPathPlayed reflect only the calls after the unload.
        shadowOf(pool).clearPlayed();
        activity.play(a, 1f);
        activity.playSound(a, 1f);
        assertFalse(shadowOf(pool).wasPathPlayed("a.ogg"));
    }

    @Test
    public void adScreenHandsEveryCallToThePluginsBridge() {
        ActivityController<TorchActivity> controller = Robolectric.buildActivity(TorchActivity.class, new Intent().putExtra("type", 1));
        TorchActivity activity = controller.setup().newIntent(new Intent()).restoreInstanceState(new Bundle()).get();
        activity.onLowMemory();
        activity.onTrimMemory(5);
        activity.onConfigurationChanged(new Configuration());
        // In the stub screen, releasing BACK finishes the activity and returns true.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        controller.pause().saveInstanceState(new Bundle()).stop().restart().destroy();
        // Entry 0 is initSdk's "debug false, log false" from app start, so the 16 forwarded calls
        // are entries 1 to 16.
        assertEquals(Arrays.asList("onInit", "onCreate", "onStart", "onResume", "onNewIntent", "onRestoreInstanceState",
                "onLowMemory", "onTrimMemory", "onConfigurationChanged", "dispatchKeyEvent", "onPause",
                "onSaveInstanceState", "onStop", "onRestart", "onStart", "onDestroy"), logs("AdPlugin").subList(1, 17));
        // A launch with no extras is expected to finish during create.
        assertTrue(Robolectric.buildActivity(TorchActivity.class).create().get().isFinishing());
    }

    @Test
    public void downloadIsHeardByTheAppAndServedByTheProvider() throws Exception {
        final List<String> heard = new ArrayList<String>();
        // The listener is registered for the application context before the ad screen opens.
        DownloadUtils.setAPKListener(RuntimeEnvironment.getApplication(), App.APP_KEY, new ApkListener() {
            @Override
            public void onDownloadCompleted(String fileName) {
                heard.add(fileName);
            }
        });
        TorchActivity activity = Robolectric.buildActivity(TorchActivity.class, new Intent().putExtra("type", 2)).setup().get();
        // Releasing ENTER makes the stub screen write ad2.apk into the files directory and report
        // that name through code 2002101.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(Arrays.asList("ad2.apk"), heard);
        // The stub provider opens the file named by the last path segment, and the file's content
        // is its own name.
        Scanner content = new Scanner(activity.getContentResolver().openInputStream(Uri.parse("content://com.lanrovio.car.torch/ad2.apk")));
        assertEquals("ad2.apk", content.next());
        content.close();
    }

    @Test
    public void adLoaderLoadsOffTheMainThreadAndReportsOnIt() throws InterruptedException {
        final List<String> events = new ArrayList<String>();
        // Records each listener call by method name and marks calls that arrive off the main
        // thread; in Robolectric the test thread is the main looper's thread.
        RwdVdAdListener listener = (RwdVdAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RwdVdAdListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        events.add(method.getName() + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
                        return null;
                    }
                });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AbstractAdLoader<RwdVdAdLoader, RwdVdAdListener> video = loader(activity, listener, 3);
        video.loadAds();
        // With tag null, await watches the events list itself.
        await(events, null, 1);
        assertTrue(video.isReady2());
        assertEquals("space", video.getKey());
        video.show2();
        shadowOf(Looper.getMainLooper()).idle();
        // No suffix is expected on any entry, so every callback must arrive on the main thread.
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdVideoPlay", "onAdVideoStop", "onAdClose"), events);
        events.clear();
        // Type 4 is expected to produce only onAdLoadFailed.
        loader(activity, listener, 4).loadAds();
        await(events, null, 1);
        assertEquals(Arrays.asList("onAdLoadFailed"), events);
    }
}
