// Stand-in for the attribution SDK behind ServiceFacade (not available here): a listener it takes.
package app.core;

public interface Callback {
}
