package com.xd.pisces.remote;

/**
 * Stand-in for the virtual-app engine: the outcome of an install, 0 on success.
 */
public class VAppInstallerResult {
    public int status;
}
