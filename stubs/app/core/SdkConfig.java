// Stand-in for the attribution SDK behind ServiceFacade (not available here): the settings the
// app starts it with.
package app.core;

import android.content.Context;

public class SdkConfig {
    final String appToken;
    boolean enabled;

    public SdkConfig(Context context, String appToken, String environment, boolean allowSuppressLevel) {
        this.appToken = appToken;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setReportLevel(ReportLevel reportLevel) {
    }
}
