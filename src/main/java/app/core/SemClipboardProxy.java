package app.core;

public class SemClipboardProxy extends ServiceProxyBase {
    public SemClipboardProxy() {
        super(SemClipboardManagerRef.Stub.asInterface, "semclipboard");
    }

    @Override
    public void onBindMethods() {
        super.onBindMethods();
        addMethodProxy(new NamedMethodProxy("getClipData"));
    }

    @Override
    public void inject() throws Throwable {
        super.inject();
    }

}
