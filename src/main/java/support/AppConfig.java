package support;

import android.content.Context;

import com.lordelio.fullscanner.R;

/**
 * The app's settings. StartActivity builds it; the last one built is the instance.
 */
public class AppConfig {
    private static AppConfig instance;
    private final String appId;

    public AppConfig(Context context) {
        appId = context.getString(R.string.ads_app_id);
        instance = this;
    }

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * The ads application id.
     */
    public String getAppId() {
        return appId;
    }
}
