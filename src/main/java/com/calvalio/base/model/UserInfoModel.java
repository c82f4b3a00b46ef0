/*
 * Describes one signed-in user and can be passed as a Parcelable. The Parcel constructor reads the
 * five strings and then the long in exactly the order writeToParcel writes them.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A signed-in user as the SDK server describes it. */
public class UserInfoModel implements Parcelable {
    public String uid;
    public String username;
    public String access_token;
    public String realname_verified;
    public String login_type;
    /**
     * Written with writeLong and read with readLong; mixing these with int calls would misalign
     * the parcel.
     */
    public long expires;

    public UserInfoModel() {
    }

    protected UserInfoModel(Parcel in) {
        uid = in.readString();
        username = in.readString();
        access_token = in.readString();
        realname_verified = in.readString();
        login_type = in.readString();
        expires = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(username);
        dest.writeString(access_token);
        dest.writeString(realname_verified);
        dest.writeString(login_type);
        dest.writeLong(expires);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel in) {
            return new UserInfoModel(in);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };
}
