/*
 * Result of an SDK request: success carries a Bundle, while failure and error carry a
 * BSGameSdkError.
 */
package com.bsgamesdk.android.callbacklistener;

import android.os.Bundle;

public interface CallbackListener {
    void onSuccess(Bundle params);

    void onFailed(BSGameSdkError error);

    void onError(BSGameSdkError error);
}
