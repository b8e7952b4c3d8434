package com.lornevex.dripeffectphotoeditor;

import android.app.Activity;

/** Shows an interstitial ad where one is ready; none ever is here, so each call goes straight on to its callback. */
public class AdManager {
    private static AdManager instance;

    public abstract static class AdCallback {
        public void onAdClosed() {
        }

        public void onComplete() {
        }
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void showAd(Activity activity, AdCallback callback) {
        callback.onAdClosed();
    }

    public void show(Activity activity, AdCallback callback) {
        callback.onAdClosed();
    }

    public void showInterstitialAd(Activity activity, AdCallback callback) {
        callback.onComplete();
    }
}
