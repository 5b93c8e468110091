/*
 * Holds one package download record (URL, name, callback, extra JSON text, progress and an
 * auto-install flag) so it can travel across Android Parcel boundaries. The Parcel reads
 * positionally, so the read order in the Parcel constructor must match the write order in
 * writeToParcel field for field.
 */
package app.download.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageInfo2 implements Parcelable {
    public String pkUrl;
    public String pkName;
    public String pgCallback;
    public String jsonOpt;
    public int progress;

    /**
     * Set to 0 by the five-argument constructor; only the six-argument constructor takes a value
     * for it.
     */
    public int disAutoInstall;

    public PackageInfo2(String url, String name, String callback,String extra,int progress) {
        pkUrl = url;
        pkName = name;
        pgCallback = callback;
        jsonOpt = extra;
        this.progress = progress;
        this.disAutoInstall = 0;
    }
    
    public PackageInfo2(String url, String name, String callback,String extra,int progress,int disAutoInstall) {
        pkUrl = url;
        pkName = name;
        pgCallback = callback;
        jsonOpt = extra;
        this.progress = progress;
        this.disAutoInstall = disAutoInstall;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields hold special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings are written, then two ints. A new field has to go in at the same position
        // here and in the Parcel constructor, or every later field is read shifted.
        dest.writeString(this.pkUrl);
        dest.writeString(this.pkName);
        dest.writeString(this.pgCallback);
        dest.writeString(this.jsonOpt);
        dest.writeInt(this.progress);
        dest.writeInt(this.disAutoInstall);
    }

    public PackageInfo2(Parcel in) {
        this.pkUrl = in.readString();
        this.pkName = in.readString();
        this.pgCallback = in.readString();
        this.jsonOpt = in.readString();
        this.progress = in.readInt();
        this.disAutoInstall = in.readInt();
    }

    /**
     * Android's Parcelable machinery looks up this static field to rebuild instances. It delegates
     * to the Parcel constructor.
     */
    public static final Creator<PackageInfo2> CREATOR = new Creator<PackageInfo2>() {
        @Override
        public PackageInfo2 createFromParcel(Parcel source) {
            return new PackageInfo2(source);
        }

        @Override
        public PackageInfo2[] newArray(int size) {
            return new PackageInfo2[size];
        }
    };
}
