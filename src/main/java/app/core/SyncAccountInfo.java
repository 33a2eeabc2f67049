/*
 * Holds one sync entry (user id, account, authority, sync time), writes it to and reads it from a
 * Parcel, and converts it to the platform SyncInfo through the reflective constructor in
 * SyncInfoReflection.
 */
package app.core;

import android.accounts.Account;
import android.content.SyncInfo;
import android.os.Parcel;
import android.os.Parcelable;

public class SyncAccountInfo {

    public final int userId;
    public final Account account;
    public final String authority;
    public final long syncTime;

    public SyncAccountInfo(int userId, Account account, String authority, long syncTime) {
        this.userId = userId;
        this.account = account;
        this.authority = authority;
        this.syncTime = syncTime;
    }

    public SyncInfo toSyncInfo() {
        return SyncInfoReflection.ctor.newInstance(userId, account, authority, syncTime);
    }

    /**
     * Reads in the same order writeToParcel writes: int, Account, string, long. Changing one side
     * without the other misreads every later field.
     */
    public SyncAccountInfo(Parcel in) {
        userId = in.readInt();
        account = new Account(in);
        authority = in.readString();
        syncTime = in.readLong();
    }

    public static final Parcelable.Creator<SyncAccountInfo> CREATOR = new Parcelable.Creator<SyncAccountInfo>() {
        @Override
        public SyncAccountInfo createFromParcel(Parcel parcel) {
            return new SyncAccountInfo(parcel);
        }

        @Override
        public SyncAccountInfo[] newArray(int size) {
            return new SyncAccountInfo[size];
        }
    };

    /**
     * Zero, since no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(userId);
        account.writeToParcel(dest, 0);
        dest.writeString(authority);
        dest.writeLong(syncTime);
    }
}
