// Stand-in for the attribution SDK behind ServiceFacade (not available here): the settings the
// app starts it with.
package app.core;

import android.content.Context;

public class SdkConfig {
    final String appToken;
    final String environment;
    boolean enabled;
    ReportLevel reportLevel;

    public SdkConfig(Context context, String appToken, String environment, boolean allowSuppressLevel) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setReportLevel(ReportLevel reportLevel) {
        this.reportLevel = reportLevel;
    }
}
