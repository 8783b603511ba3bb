package app.ui;

import compat.FullScreenAd;
import velrivan.blackjack.BlackjackApplication;

/**
 * Keeps a loaded ad in the application, with its AdManager as the ad's callback; a failed load
 * leaves none.
 */
public final class InterstitialLoadCallback extends FullScreenAd.LoadCallback {
    public final BlackjackApplication app;

    public InterstitialLoadCallback(BlackjackApplication app) {
        this.app = app;
    }

    @Override
    public final void onAdLoaded(FullScreenAd ad) {
        app.interstitialAd = ad;
        ad.setDismissCallback(app.adManager);
    }

    @Override
    public final void onAdFailedToLoad() {
        app.interstitialAd = null;
    }
}
