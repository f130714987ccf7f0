package common;

import android.app.Activity;

/**
 * Stand-in: the step between two screens where an interstitial ad would show. Ads are not part of
 * this build, so it shows none and calls onComplete(false) at once.
 */
public class TransitionManager {

    public interface Callback {
        void onComplete(boolean allAdsShown);
    }

    public static void beforeNext(Activity activity, Callback callback) {
        callback.onComplete(false);
    }

    public static void beforeBack(Activity activity, Callback callback) {
        callback.onComplete(false);
    }
}
