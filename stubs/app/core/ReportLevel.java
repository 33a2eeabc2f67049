// Stand-in for the attribution SDK behind ServiceFacade (not available here): its log levels.
package app.core;

public enum ReportLevel {
    SUPRESS
}
