/*
 * Fills a ShareVideoEditDialogFragment's public fields from its argument Bundle and from the
 * Router. inject reads three strings under the same keys as the fragment's PARAM_ constants, and
 * looks up the floating service by its route path. The fragment's onCreate calls
 * Router.getInstance().inject(this) before its view is built.
 */
package com.dorrelix.ui;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.floatball.api.IFloatingService;

public class ShareVideoEditDialogFragment$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 7550, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);

        // The cast fails for any other target type, and getArguments() must be non-null.
        ShareVideoEditDialogFragment substitute = (ShareVideoEditDialogFragment)target;
        substitute.notice = substitute.getArguments().getString("notice");
        substitute.filePath = substitute.getArguments().getString("file_path");
        substitute.fileUri = substitute.getArguments().getString("file_uri");
        substitute.floatingService = (IFloatingService)Router.getInstance().build("/gsc_float_ball_library/FloatingInterface").navigation();
    }
}
