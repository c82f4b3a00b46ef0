/*
 * Starts the channel's common SDK when the app process is created, logging any exception so that
 * startup continues.
 */
package com.torsato.channel.bilibili;

import android.app.Application;

import com.calvalio.pub.GSCPubCommon;

public class ChannelApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        try{
            GSCPubCommon.applicationAttach(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
