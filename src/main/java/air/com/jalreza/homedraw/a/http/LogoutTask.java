/*
 * Clears the saved login information on a background thread while a progress dialog is shown, then
 * finishes every open activity once the dialog is hidden.
 */
package air.com.jalreza.homedraw.a.http;

import air.com.jalreza.homedraw.common.manager.AccountManager;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.AppManager;

/**
 * 注销用户
 */
public class LogoutTask extends BaseLoadingTask<Void> {

    /**
     * Kept here as well because the parent's field is private.
     */
    private BaseActivity activity;
    
    public LogoutTask(BaseActivity activity, String tips) {
        super(activity, tips);
        this.activity=activity;
    }

    @Override
    protected Void myDoInBackground(Object... params) {
        //清除登录信息
        AccountManager.getInstance().save(null);
        return null;
    }
    
    @Override
    protected void myOnPostExecute(Void result) {
        // Called first so the progress dialog is hidden before all activities are finished.
        super.myOnPostExecute(result);
        //关闭所有activity
        AppManager.finishAllActivity();
    }

}
