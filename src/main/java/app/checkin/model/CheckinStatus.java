/*
 * Holds one day's check-in progress and ad-viewing counts, filled from JSON keys such as ischeck
 * and loginday, and is Parcelable so it can be passed between Android components. The Parcel
 * constructor must read the same fields, with the same types and in the same order, as
 * writeToParcel writes them. Reordering or adding a field on one side only shifts every later
 * value. The nullable isCheck is packed into a single byte so that unknown, true and false all
 * survive the round trip.
 */
package app.checkin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CheckinStatus implements Parcelable {

    public int todayViewCount; //今日观看广告

    @SerializedName(value = "ischeck")
    public Boolean isCheck; //今日是否签到(true 已签到  false 未签到)

    @SerializedName(value = "ismultiple")
    public boolean isMultiple; //是否在可翻倍时间段

    public boolean isMeetViewCount;  //广告观看是否达到上限

    @SerializedName(value = "loginday")
    public int loginDay;    //已经达到的天数

    @SerializedName(value = "needlogindays")
    public int needLoginDays;    //最低天数

    @SerializedName(value = "viewcount")
    public int viewCount;    //已经达到的数量

    @SerializedName(value = "needviewcount")
    public int needViewCount;    //最低数量


    public String message;
    public String flag;

    public CheckinStatus(Parcel in) {
        todayViewCount = in.readInt();
        // 0 表示 null，1 表示 true，其余表示 false
        byte tmpIsCheck = in.readByte();
        isCheck = tmpIsCheck == 0 ? null : tmpIsCheck == 1;
        isMultiple = in.readByte() != 0;
        isMeetViewCount = in.readByte() != 0;
        message = in.readString();
        flag = in.readString();
        viewCount = in.readInt();
        needViewCount = in.readInt();
        loginDay = in.readInt();
        needLoginDays = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(todayViewCount);
        // False is written as 2 rather than 0, because the reading side reserves 0 for a null
        // isCheck.
        dest.writeByte((byte) (isCheck == null ? 0 : isCheck ? 1 : 2));
        dest.writeByte((byte) (isMultiple ? 1 : 0));

        dest.writeByte((byte) (isMeetViewCount ? 1 : 0));
        dest.writeString(message);
        dest.writeString(flag);
        dest.writeInt(viewCount);
        dest.writeInt(needViewCount);
        dest.writeInt(loginDay);
        dest.writeInt(needLoginDays);
    }

    /**
     * The Parcelable contract requires this static field; unparceling uses it to rebuild single
     * instances and arrays.
     */
    public static final Creator<CheckinStatus> CREATOR = new Creator<CheckinStatus>() {
        @Override
        public CheckinStatus createFromParcel(Parcel in) {
            return new CheckinStatus(in);
        }

        @Override
        public CheckinStatus[] newArray(int size) {
            return new CheckinStatus[size];
        }
    };
}
