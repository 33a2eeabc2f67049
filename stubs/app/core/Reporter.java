// Stand-in for the attribution SDK behind ServiceFacade (not available here): a reporter it takes.
package app.core;

public interface Reporter {
}
