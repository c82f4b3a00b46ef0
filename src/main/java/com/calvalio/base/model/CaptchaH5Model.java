/*
 * Carries the three captcha answer strings as a Parcelable; the Parcel constructor and
 * writeToParcel must handle the fields in the same order.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The result of a captcha page. */
public class CaptchaH5Model implements Parcelable {
    public String challenge, validate, seccode;

    public CaptchaH5Model() {
    }

    /**
     * Reads challenge, validate and seccode in the order writeToParcel wrote them; reordering
     * either side would swap the values.
     */
    protected CaptchaH5Model(Parcel in) {
        challenge = in.readString();
        validate = in.readString();
        seccode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(challenge);
        dest.writeString(validate);
        dest.writeString(seccode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CaptchaH5Model> CREATOR = new Creator<CaptchaH5Model>() {
        @Override
        public CaptchaH5Model createFromParcel(Parcel in) {
            return new CaptchaH5Model(in);
        }

        @Override
        public CaptchaH5Model[] newArray(int size) {
            return new CaptchaH5Model[size];
        }
    };
}
