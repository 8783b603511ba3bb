/*
 * Application-wide holder for one interstitial ad. loadAd requests it with a LoadRequest built
 * once per application and hands this application to InterstitialLoadCallback. showAd starts a
 * load instead of showing while no ad is held, and otherwise shows the ad only when the time since
 * the last showing passes the limit.
 */
package velrivan.blackjack;

import android.app.Activity;
import android.app.Application;

import app.ui.AdManager;
import app.ui.InterstitialLoadCallback;

import compat.FullScreenAd;

import java.util.Date;

import requests.LoadRequest;

import support.SettingsBuilder;

public class BlackjackApplication extends Application {
    public FullScreenAd interstitialAd;
    public final AdManager adManager;
    public final LoadRequest adRequest = new LoadRequest(new SettingsBuilder(10));
    public Date lastAdShownTime;

    public BlackjackApplication() {
        this.adManager = new AdManager(this);
    }

    public final void loadAd() {
        InterstitialLoadCallback loadCallback = new InterstitialLoadCallback(this);
        FullScreenAd.load(this, "ca-app-pub-0000000000000000/0000000000", this.adRequest, loadCallback);
    }

    public final void showAd(Activity activity) {
        long time;
        if (this.interstitialAd == null) {
            loadAd();
            return;
        }
        // With no earlier showing, time stays 0, so the elapsed value is the whole current epoch
        // time and the first ad always passes the check.
        Date date = this.lastAdShownTime;
        if (date != null) {
            time = date.getTime();
        } else {
            time = 0;
        }
        // Show at most once every seven minutes
        if (new Date().getTime() - time > 420000) {
            // The timestamp is set before show is called, so the interval counts from this
            // attempt.
            this.lastAdShownTime = new Date();
            this.interstitialAd.show(activity);
        }
    }
}
