// Stand-in for the attribution SDK behind ServiceFacade (not available here): release options.
package app.core;

public class ReleaseOptions {
    public Boolean resetInstance;
    public Object logOptions;
}
