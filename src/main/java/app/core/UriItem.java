package app.core;

import android.net.Uri;

/**
 * Carries one Uri, which stays null until assigned.
 */
public class UriItem extends ParcelableBase {
    public Uri uri;
}
