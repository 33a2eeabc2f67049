package com.xd.pisces.remote;

/**
 * Stand-in for the virtual-app engine: install options (the stand-in has none).
 */
public class VAppInstallerParams {
}
