package com.calvalio.extras;

import com.calvalio.pub.Callback;

import java.util.ArrayList;

/** The answers an SdkManager call gives, in order: "ok result" or "failed result". */
class Answers extends ArrayList<String> implements Callback {
    @Override
    public void onSuccess(String result) {
        add("ok " + result);
    }

    @Override
    public void onFailed(String result) {
        add("failed " + result);
    }
}
