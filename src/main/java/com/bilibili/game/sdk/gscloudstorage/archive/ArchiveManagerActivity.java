/*
 * Hosts the archive manager screen: onCreate sets up the Router, injects launch values into the
 * three fields, loads the layout by its resource name and places an ArchiveManagerFragment built
 * from those values in the container view.
 */
package com.bilibili.game.sdk.gscloudstorage.archive;

import android.app.Activity;
import android.os.Bundle;

import com.base.router.launcher.Router;

import unnamed.ArchiveManagerFragment;
import unnamed.ResourceUtils;

public class ArchiveManagerActivity extends Activity {

    public String localFilePath;

    public String localArchiveDesc;

    public long localArchiveTime;

    /**
     * Empty and without a super call, so pressing back does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Router.init(getApplication());
        // Must run before the fragment is created, because the fragment receives the field values
        // that this injection fills in.
        Router.getInstance().inject(this);

        setContentView(ResourceUtils.getLayoutRes(this, "cs_layout_archive_manager_activity"));

        ArchiveManagerFragment fragment = ArchiveManagerFragment.newInstance(localFilePath,
                localArchiveDesc, localArchiveTime);
        getFragmentManager().beginTransaction().replace(ResourceUtils.getViewId(this, "container"),
                fragment, "ArchiveManagerFragment").commit();
    }
}
