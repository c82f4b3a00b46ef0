/*
 * Fills a ShareVideoEditDialogActivity's fields from its launch intent and from the router. The
 * three string extras are read by key, and the share service is looked up by its route path. The
 * router calls inject with the activity as target. If PatchProxy.proxy reports the call as
 * supported, the method returns before touching any field.
 */
package com.dorrelix.ui;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;
import com.dorrelix.service.ShareService;

public class ShareVideoEditDialogActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;
    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 7530, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        ShareVideoEditDialogActivity substitute = (ShareVideoEditDialogActivity) target;
        // Each extra falls back to the field's current value, so a missing bundle or a missing key
        // leaves the field unchanged instead of setting it to null.
        substitute.notice = substitute.getIntent().getExtras() == null ? substitute.notice : substitute.getIntent().getExtras().getString("notice", substitute.notice);
        substitute.filePath = substitute.getIntent().getExtras() == null ? substitute.filePath : substitute.getIntent().getExtras().getString("file_path", substitute.filePath);
        substitute.fileUri = substitute.getIntent().getExtras() == null ? substitute.fileUri : substitute.getIntent().getExtras().getString("file_uri", substitute.fileUri);
        substitute.shareService = (ShareService) Router.getInstance().build("/share/share").navigation();
    }
}
