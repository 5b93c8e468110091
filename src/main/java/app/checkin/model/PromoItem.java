/*
 * Holds a promotional entry's action, title, content and two extra parameters. It is Parcelable so
 * it can be passed between Android components. The Parcel constructor reads the five strings in
 * exactly the order writeToParcel writes them, so a change to either side must be mirrored in the
 * other.
 */
package app.checkin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PromoItem implements Parcelable {

    public String action;    // 跳转使用

    public String title;

    public String content;

    public String item0;  // 用于参数跳转

    public String item1;  // 用于参数跳转

    /**
     * The no-argument constructor leaves every field null.
     */
    public PromoItem() {

    }

    public PromoItem(Parcel in) {
        action = in.readString();
        title = in.readString();
        content = in.readString();
        item0 = in.readString();
        item1 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(item0);
        dest.writeString(item1);
    }

    public static final Creator<PromoItem> CREATOR = new Creator<PromoItem>() {
        @Override
        public PromoItem createFromParcel(Parcel in) {
            return new PromoItem(in);
        }

        @Override
        public PromoItem[] newArray(int size) {
            return new PromoItem[size];
        }
    };
}
