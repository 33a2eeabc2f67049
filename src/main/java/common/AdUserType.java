package common;

/**
 * Where the user came from: an organic install, an ad campaign, or a tester.
 */
public enum AdUserType {
    ORGANIC,
    ADS,
    TESTER
}
