/*
 * Wraps a plugin-created ad loader of one of three kinds and creates it lazily: interstitial,
 * banner or rewarded video, chosen by getAdType returning 2, 1 or 3. The first loadAds or show2
 * call moves creation to a background task, where loadWithCallbacks builds the loader through the
 * plugin invoker and then runs the pending action. Later calls go straight to the stored loader.
 * When no invoker or loader can be had, the failure is posted to the main thread through
 * LoadFailedRunnable. loadWithCallbacks and destroy lock the same object, so a loader is never
 * created after destroy.
 */
package com.ak.torch.shell.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ak.threadpool.DefaultExecutorManager;
import com.ak.threadpool.kernel.PriorityRunnable;
import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.common.pool.TorchExecutorManager;
import com.ak.torch.game.common.cons.BannerAnimation;
import com.ak.torch.game.common.listeners.AdListener;
import com.ak.torch.shell.plugin.ShellInvoker;
import com.ak.torch.shell.plugin.ShellManager;
import com.ak.torch.shell.loader.banner.BannerAdLoader;
import com.ak.torch.shell.loader.interstital.InterstitialAdLoader;
import com.ak.torch.shell.loader.rewardvideo.RwdVdAdLoader;

public abstract class AbstractAdLoader<T extends AdLoader<R>, R extends AdListener> {
    /**
     * volatile so a loader created on the background thread is visible to loadAds, show2,
     * isReady2, getKey and setBannerAnimation called from other threads.
     */
    private volatile T loader;
    private Context context;
    R listener;
    private String spaceId;
    /**
     * Holds an animation chosen before the banner loader exists; loadAds applies it once the
     * loader has been created.
     */
    private BannerAnimation animation;
    private ViewGroup container;
    private boolean destroyed = false;
    /**
     * Used only when a rewarded-video loader is created; the four-argument constructor defaults it
     * to true.
     */
    private final boolean autoPlay;

    public AbstractAdLoader(Context context, String spaceId, R adListener, ViewGroup container, boolean autoPlay){
        this.context = context;
        this.spaceId = spaceId;
        this.listener = adListener;
        this.container = container;
        this.autoPlay = autoPlay;
    }

    public AbstractAdLoader(Context context, String spaceId, R adListener, ViewGroup container){
        this(context, spaceId, adListener, container, true);
    }

    public final void loadAds(){
        // Once a loader exists, loading runs on the caller's thread, and only the first call pays
        // for creation in the background.
        if(loader != null){
            loader.loadAds();
        } else {
            TorchExecutorManager.getInstance().forBackground(new PriorityRunnable("load_ads_proxy", 99) {
                @Override
                public final void run() {
                    loadWithCallbacks(new LoaderReadyCallback() {
                        @Override
                        public final void onLoaderReady() {
                            // The listener is attached right after creation and before loading, so
                            // results of the first load reach it.
                            loader.setAdLoaderListener(listener);
                            if (loader != null && loader instanceof BannerAdLoader) {
                                ((BannerAdLoader) loader).selectAnimation(animation);
                            }
                            loader.loadAds();
                        }
                    });
                }
            });
        }
    }

    // Unless destroyed, creates the loader through the plugin on first use, then runs the callbacks
    private synchronized void loadWithCallbacks(LoaderReadyCallback...callbacks){
        // Checked under the lock, so a destroy that ran before this background task prevents any
        // loader from being created.
        if(destroyed){
            return;
        }
        try {
            ShellInvoker invoker = ShellManager.getInstance().getInvoker(context);
            if(invoker != null){
                if(loader == null){
                    // Any other ad type leaves loader null, and the check below reports this as a
                    // load failure.
                    switch (getAdType()){
                        case 2:
                            loader = (T) new InterstitialAdLoader((BridgeObject) invoker.invoke(2101002, spaceId, (Activity) context));
                            break;
                        case 1:
                            loader = (T) new BannerAdLoader((BridgeObject) invoker.invoke(2101001, spaceId, (FrameLayout)container, (Activity) context));
                            break;
                        case 3:
                            loader = (T) new RwdVdAdLoader((BridgeObject) invoker.invoke(2105004, spaceId, (Activity) context, autoPlay));
                            break;
                    }
                }
                if(loader == null){
                    notifyLoadFailed("");
                } else {
                    if(!destroyed && callbacks != null){
                        for (LoaderReadyCallback callback : callbacks) {
                           callback.onLoaderReady();
                        }
                    }
                }
            } else {
                notifyLoadFailed("");
            }
        } catch (Throwable e){
            e.printStackTrace();
            notifyLoadFailed("");
        }
    }


    private void notifyLoadFailed(String message) {
        // Posts to the main thread, so failure callbacks arrive there no matter which thread
        // detected the failure.
        DefaultExecutorManager.getInstance().forMain(new LoadFailedRunnable(this, message));
    }

    public final String getKey() {
        return loader != null? loader.getKey(): null;
    }

    /**
     * Only rewarded-video wrappers (type 3) can show, and the call is ignored for other types.
     * With no loader yet, one is created in the background and shown straight after creation,
     * without a separate loadAds call.
     */
    public final void show2(){
        if(getAdType() != 3){
            return;
        }

        if(loader != null){
            ((RwdVdAdLoader)loader).show();
        } else {
            TorchExecutorManager.getInstance().forBackground(new PriorityRunnable("pre_load_proxy", 99) {
                @Override
                public final void run() {
                    loadWithCallbacks(new LoaderReadyCallback() {
                        @Override
                        public final void onLoaderReady() {
                            loader.setAdLoaderListener(listener);
                            ((RwdVdAdLoader)loader).show();
                        }
                    });
                }
            });
        }
    }

    public final boolean isReady2(){
        // Returns false until a loader exists. Like show2, it casts to the rewarded-video loader.
        return loader != null && ((RwdVdAdLoader)loader).isReady();
    }

    public final void setBannerAnimation(BannerAnimation animation){
        if(getAdType() != 1){
            return;
        }
        // Before the loader exists, the value is stored for loadAds to apply. The call is ignored
        // for non-banner types.
        if(loader != null){
            ((BannerAdLoader)loader).selectAnimation(animation);
        } else {
            this.animation = animation;
        }
    }

    /**
     * Only the first call destroys the loader. The flag also stops any creation task that is still
     * queued from building a new loader afterward.
     */
    public final synchronized void destroy(){
        if(!destroyed){
            destroyed = true;
            if(loader != null){
                loader.destroy();
            }
        }
    }

    /**
     * loadWithCallbacks creates a loader only for 1 (banner), 2 (interstitial) or 3 (rewarded
     * video).
     */
    public abstract int getAdType();

    /**
     * The action run once loadWithCallbacks has a loader. It runs on the background thread while
     * the lock is held.
     */
    interface LoaderReadyCallback{
        void onLoaderReady();
    }
}
