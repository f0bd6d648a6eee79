/*
 * A Parcelable base that carries a parent state, mapping the EMPTY_STATE marker and null into each
 * other between construction, writing and reading.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.x_2;

public abstract class AbsSavedState implements Parcelable {
    public static final Parcelable.Creator<AbsSavedState> CREATOR = new x_2(1);
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public final Parcelable superState;

    public AbsSavedState() {
        // The no-argument form leaves superState null, and writeToParcel writes it as null.
        this.superState = null;
    }

    public AbsSavedState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // EMPTY_STATE is stored as null, so it goes to the parcel as null.
        this.superState = superState == EMPTY_STATE ? null : superState;
    }

    public AbsSavedState(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        // A null read back becomes EMPTY_STATE, the inverse of the mapping above, so EMPTY_STATE
        // survives a write and read round trip.
        this.superState = superState == null ? EMPTY_STATE : superState;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.superState, flags);
    }
}
