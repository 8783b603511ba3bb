package app.ui;

import compat.FullScreenAd;
import velrivan.blackjack.BlackjackApplication;

/**
 * The loaded ad's callback: once the ad is dismissed it is dropped and the next one loads.
 */
public final class AdManager extends FullScreenAd.DismissCallback {
    public final BlackjackApplication app;

    public AdManager(BlackjackApplication app) {
        this.app = app;
    }

    @Override
    public final void onAdDismissed() {
        app.interstitialAd = null;
        app.loadAd();
    }
}
