/*
 * Parcelable record holding a UserPropertyData, several strings, three Request references,
 * timestamps and an enabled flag, written with SafeParcelWriter under field ids 2 to 12 in
 * declaration order. An instance is built either from explicit values or as a field-by-field copy
 * of another instance, and CREATOR rebuilds instances from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.common.base.Preconditions;

public final class ParcelableData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableData> CREATOR = new AdRequestParcelCreator();
    public String name;
    public String title;
    public UserPropertyData state;
    public long timestamp;
    public boolean enabled;
    public String token;
    public Request startDate;
    public long updatedTime;
    public Request endDate;
    public long expiryTime;
    public Request owner;

    public ParcelableData(ParcelableData origin) {
        // A null origin fails here with NullPointerException; the copy shares the UserPropertyData
        // and Request objects with origin rather than duplicating them.
        Preconditions.checkNotNull(origin);
        this.name = origin.name;
        this.title = origin.title;
        this.state = origin.state;
        this.timestamp = origin.timestamp;
        this.enabled = origin.enabled;
        this.token = origin.token;
        this.startDate = origin.startDate;
        this.updatedTime = origin.updatedTime;
        this.endDate = origin.endDate;
        this.expiryTime = origin.expiryTime;
        this.owner = origin.owner;
    }

    /**
     * Arguments map by position onto fields: trigger becomes title, triggerTimeoutMillis becomes
     * token, timedOutComponents startDate, expiry endDate and setTimedOutComponents owner.
     */
    public ParcelableData(String name, String trigger, UserPropertyData state,
                          long timestampMicros, boolean active, String triggerTimeoutMillis,
                          Request timedOutComponents, long triggerHotlistTimestamp,
                          Request expiry, long draggingProtectionPeriodExpiry, Request setTimedOutComponents) {
        this.name = name;
        this.title = trigger;
        this.state = state;
        this.timestamp = timestampMicros;
        this.enabled = active;
        this.token = triggerTimeoutMillis;
        this.startDate = timedOutComponents;
        this.updatedTime = triggerHotlistTimestamp;
        this.endDate = expiry;
        this.expiryTime = draggingProtectionPeriodExpiry;
        this.owner = setTimedOutComponents;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header start offset is kept so finishObjectHeader can record the object's total
        // length once every field is written.
        int start = SafeParcelWriter.beginObjectHeader(out);
        // With writeNull false, null strings and parcelables are skipped instead of being written
        // as empty entries.
        SafeParcelWriter.writeString(out, 2, this.name, false);
        SafeParcelWriter.writeString(out, 3, this.title, false);
        SafeParcelWriter.writeParcelable(out, 4, this.state, flags, false);
        SafeParcelWriter.writeLong(out, 5, this.timestamp);
        SafeParcelWriter.writeBoolean(out, 6, this.enabled);
        SafeParcelWriter.writeString(out, 7, this.token, false);
        SafeParcelWriter.writeParcelable(out, 8, this.startDate, flags, false);
        SafeParcelWriter.writeLong(out, 9, this.updatedTime);
        SafeParcelWriter.writeParcelable(out, 10, this.endDate, flags, false);
        SafeParcelWriter.writeLong(out, 11, this.expiryTime);
        SafeParcelWriter.writeParcelable(out, 12, this.owner, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
