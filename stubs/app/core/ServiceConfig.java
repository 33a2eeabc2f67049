// Stand-in for the attribution SDK behind ServiceFacade (not available here): its settings.
package app.core;

public class ServiceConfig {
}
