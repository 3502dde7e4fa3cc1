/*
 * A task that shows the activity's progress dialog before the background work starts and hides it
 * once the result arrives. The dialog uses the supplied tip text when there is one. Nothing is
 * shown when the activity is null.
 */
package air.com.jalreza.homedraw.a.http;

import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;

/**
 * 带加载框的异步任务
 * @param <T>
 */
public abstract class BaseLoadingTask<T> extends BaseSimpleTask<T> {

    private BaseActivity activity;
    private String tips;//提示内容
    
    public BaseLoadingTask(BaseActivity activity){
        this.activity=activity;
    }
    
    public BaseLoadingTask(BaseActivity activity, String tips) {
        this.activity = activity;
        this.tips = tips;
    }
    
    @Override
    protected void myOnPreExecute() {
        super.myOnPreExecute();
        //显示progressDialog
        if(activity!=null){
            // Passing null or empty tips falls back to the activity's default dialog.
            if(EmptyUtils.isEmpty(tips)){
                activity.showProgressDialog();
            }else{
                activity.showProgressDialog(tips);
            }
        }
    }
    
    @Override
    protected void myOnPostExecute(T result) {
        // The parent hook runs first so that a subclass result handler still sees the dialog
        // hidden at the same point.
        super.myOnPostExecute(result);
        //隐藏progressDialog
        if(activity!=null){
            activity.hideProgressDialog();
        }
    }
}
