package compat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import requests.LoadRequest;

/**
 * Stand-in for the ad service's full-screen (interstitial) ad; the service itself is not rebuilt.
 * A load always yields an ad, and show puts up a plain placeholder dialog whose dismissal is
 * reported to the ad's callback.
 */
public class FullScreenAd {
    public DismissCallback dismissCallback;

    public abstract static class LoadCallback {
        public abstract void onAdLoaded(FullScreenAd ad);

        public abstract void onAdFailedToLoad();
    }

    public abstract static class DismissCallback {
        public abstract void onAdDismissed();
    }

    public static void load(Context context, String unitId, LoadRequest request, LoadCallback callback) {
        callback.onAdLoaded(new FullScreenAd());
    }

    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setOnDismissListener(dialog -> {
                    if (dismissCallback != null) {
                        dismissCallback.onAdDismissed();
                    }
                })
                .show();
    }
}
