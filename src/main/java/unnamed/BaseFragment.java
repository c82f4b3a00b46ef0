/*
 * Base for fragments that implement UiView. It gives each subclass a toast helper, a loading
 * dialog built once the view exists, and analytics reports through BaseSDKConnectManager tagged
 * with the subclass's getPageName. Before onViewCreated, loadingDialog is null, so showLoading and
 * dismissLoading do nothing. Repeated show or dismiss calls are ignored through the isShowing
 * checks.
 */
package unnamed;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.base.baseconnnect.BaseSDKConnectManager;

public abstract class BaseFragment extends Fragment implements UiView {

    public Dialog loadingDialog;

    @Override
    public void showToast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the superclass tears the view down, so the dialog is not left on screen
        // after this fragment's view is gone.
        dismissLoading();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = DialogFactory.createLoadingDialog(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reports a page view each time the fragment becomes visible to the user; becoming
            // hidden reports nothing.
            BaseSDKConnectManager.getInstance().reportPageViewEvent(true,getPageName(),"","","1",null);
        }
    }
    public abstract String getPageName();

    public void reportClick(String pageCode ,String btnCode){
        BaseSDKConnectManager.getInstance().reportClickEvent(true,getPageName(),btnCode,pageCode,"1",null);
    }
}
