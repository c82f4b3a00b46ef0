/*
 * Fills a ShareDialogActivity's fields from its launching intent and the router: notice and
 * imagePath come from the extras, and shareService comes from the /share/share route. The patch
 * proxy can take over the whole call when it reports it as supported.
 */
package com.dorrelix.ui;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;
import com.dorrelix.service.ShareService;

/**
 * 模板代码
 */
public class ShareDialogActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 7494, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ShareDialogActivity substitute = (ShareDialogActivity)target;
    // Without extras, or when a key is missing, the field keeps whatever value it already had.
    substitute.notice = substitute.getIntent().getExtras() == null ? substitute.notice : substitute.getIntent().getExtras().getString("notice", substitute.notice);
    substitute.imagePath = substitute.getIntent().getExtras() == null ? substitute.imagePath : substitute.getIntent().getExtras().getString("path", substitute.imagePath);
    // refreshChannels and sharePlatform both dereference this service, so this injection must run
    // before the activity's initView.
    substitute.shareService = (ShareService)Router.getInstance().build("/share/share").navigation();
  }
}
