/*
 * Carries a game order to the pay screens as a Parcelable. writeToParcel writes ten strings and
 * then two ints, the Parcel constructor reads them back in that same order, and CREATOR uses that
 * constructor to rebuild the order.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/** An order as the game hands it to the SDK's pay screens. */
public class OrderReqModel implements Parcelable {
    public String uid, username, role, server_id, out_trade_no, subject, body, extension_info, notify_url, order_sign;
    /**
     * total_fee is the amount UserInfoUtils.logData reports for a payment step, turned into text
     * there.
     */
    public int total_fee, game_money;

    public OrderReqModel() {
    }

    protected OrderReqModel(Parcel in) {
        uid = in.readString();
        username = in.readString();
        role = in.readString();
        server_id = in.readString();
        out_trade_no = in.readString();
        subject = in.readString();
        body = in.readString();
        extension_info = in.readString();
        notify_url = in.readString();
        order_sign = in.readString();
        // The ints follow the strings, so a new field must go at the same position on both sides
        // or every later value shifts.
        total_fee = in.readInt();
        game_money = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(username);
        dest.writeString(role);
        dest.writeString(server_id);
        dest.writeString(out_trade_no);
        dest.writeString(subject);
        dest.writeString(body);
        dest.writeString(extension_info);
        dest.writeString(notify_url);
        dest.writeString(order_sign);
        dest.writeInt(total_fee);
        dest.writeInt(game_money);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderReqModel> CREATOR = new Creator<OrderReqModel>() {
        @Override
        public OrderReqModel createFromParcel(Parcel in) {
            return new OrderReqModel(in);
        }

        @Override
        public OrderReqModel[] newArray(int size) {
            return new OrderReqModel[size];
        }
    };
}
