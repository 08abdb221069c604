// Stand-in for the ad plugin that ShellManager loads behind ShellInvoker (the ad service). Its ads load at once
// and show as plain views; its ad screen downloads a small file as the app, which its provider serves by name.
package com.ak.torch.plugin;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ak.threadpool.DefaultExecutorManager;
import com.ak.torch.common.bridge.ActivityBridge;
import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.game.common.listeners.AdListener;
import com.ak.torch.game.common.listeners.RwdVdAdListener;
import com.ak.torch.shell.plugin.ShellInvoker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AdPlugin implements ShellInvoker {
    static Context context;
    static BridgeObject apkListener;

    @Override
    public Object invoke(int code, Object... params) {
        switch (code) {
            case 1001001:
                context = (Context) params[0];
                break;
            case 1001002:
                Log.d("AdPlugin", "debug " + params[0] + ", log " + params[1]);
                break;
            case 2101001:
            case 2101002:
            case 2105004:
                return new Ad((String) params[0], code == 2101001 ? (ViewGroup) params[1] : null);
            case 3102001:
                return Proxy.newProxyInstance(ActivityBridge.class.getClassLoader(),
                        new Class[]{ActivityBridge.class}, new Screen((Integer) params[1]));
            case 3101001:
                return new Provider();
            case 2002003:
                apkListener = (BridgeObject) params[1];
                break;
        }
        return null;
    }

    // An ad of a space; a space without an id has no ads
    static class Ad implements BridgeObject {
        final String spaceId;
        final ViewGroup container;
        volatile boolean ready;
        AdListener listener;

        Ad(String spaceId, ViewGroup container) {
            this.spaceId = spaceId;
            this.container = container;
        }

        @Override
        public Object invoke(int code, Object... params) {
            switch (code) {
                case 2201001:
                    DefaultExecutorManager.getInstance().forMain(new Runnable() {
                        @Override
                        public void run() {
                            if (spaceId.isEmpty()) {
                                listener.onAdLoadFailed(404, "no ad for this space");
                                return;
                            }
                            ready = true;
                            if (container != null) {
                                View banner = new View(container.getContext());
                                banner.setBackgroundColor(Color.GRAY);
                                container.addView(banner);
                            }
                            listener.onAdLoadSuccess();
                        }
                    });
                    break;
                case 2201002:
                    listener = (AdListener) params[0];
                    break;
                case 2201003:
                    return spaceId;
                case 2201004:
                    ready = false;
                    break;
                case 2205001:
                    DefaultExecutorManager.getInstance().forMain(new Runnable() {
                        @Override
                        public void run() {
                            if (ready) {
                                ready = false;
                                RwdVdAdListener video = (RwdVdAdListener) listener;
                                video.onAdVideoPlay();
                                video.onAdVideoStop();
                                video.onAdClose();
                            }
                        }
                    });
                    break;
                case 2205002:
                    return ready;
            }
            return null;
        }
    }

    // The ad screen: every call the activity hands on is logged
    static class Screen implements InvocationHandler {
        final int type;
        Activity activity;

        Screen(int type) {
            this.type = type;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Log.d("AdPlugin", method.getName());
            if (method.getName().equals("onInit")) {
                activity = (Activity) args[0];
            } else if (method.getName().equals("onCreate")) {
                TextView view = new TextView(activity);
                view.setText("Ad " + type);
                activity.setContentView(view);
            } else if (method.getName().equals("dispatchKeyEvent")) {
                KeyEvent event = (KeyEvent) args[0];
                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    activity.finish();
                } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String name = "ad" + type + ".apk";
                    FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
                    out.write(name.getBytes());
                    out.close();
                    if (apkListener != null) {
                        apkListener.invoke(2002101, name);
                    }
                }
                return true;
            }
            return null;
        }
    }

    public static class Provider extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(context.getFilesDir(), uri.getLastPathSegment()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        public String getType(Uri uri) {
            return "application/vnd.android.package-archive";
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
