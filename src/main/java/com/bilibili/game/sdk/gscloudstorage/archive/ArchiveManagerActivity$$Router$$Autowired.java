/*
 * Fills an ArchiveManagerActivity's fields from the intent that launched it. inject casts the
 * target, reads localFilePath and localArchiveDesc from the extras and localArchiveTime as a long
 * extra, and keeps a field's current value whenever the extras bundle or the key is missing. It
 * also fetches a SerializationService from the Router and keeps it in a field.
 */
package com.bilibili.game.sdk.gscloudstorage.archive;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class ArchiveManagerActivity$$Router$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        ArchiveManagerActivity substitute = (ArchiveManagerActivity)target;
        substitute.localFilePath = substitute.getIntent().getExtras() == null ? substitute.localFilePath : substitute.getIntent().getExtras().getString("localFilePath", substitute.localFilePath);
        substitute.localArchiveDesc = substitute.getIntent().getExtras() == null ? substitute.localArchiveDesc : substitute.getIntent().getExtras().getString("localArchiveDesc", substitute.localArchiveDesc);
        substitute.localArchiveTime = substitute.getIntent().getLongExtra("localArchiveTime", substitute.localArchiveTime);
    }
}
