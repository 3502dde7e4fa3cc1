/*
 * Wraps SimpleTask so that its three lifecycle callbacks are final and only forward to the
 * overridable my* hooks. Because of this, subclasses cannot drop the library's super calls.
 */
package air.com.jalreza.homedraw.a.http;

import com.litesuits.android.async.SimpleTask;

/**
 * 自定义异步任务基类
 * 规范异步任务执行顺序
 * @param <T>
 */
public abstract class BaseSimpleTask<T> extends SimpleTask<T> {

    /**
     * 在主线程中执行,任务开始前调用此方法
     */
    protected void myOnPreExecute(){
        //继承此类后的操作
    }

    /**
     * 在子线程中执行
     * @param params
     * @return
     */
    protected abstract T myDoInBackground(Object... params);
    
    /**
     * 在主线程中执行,任务结束后调用此方法
     */
    protected void myOnPostExecute(T result){
        //继承此类后的操作
    }
    
    @Override
    protected final void onPreExecute() {
        // The library's own pre-execute work finishes before the subclass hook runs.
        super.onPreExecute();
        myOnPreExecute();//在主线程中执行,任务开始前调用此方法
    }
    
    @Override
    protected final T doInBackground(Object... params) {
        // Params passed to execute are handed over unchanged, and the returned value becomes the
        // argument of myOnPostExecute.
        return myDoInBackground(params);//在子线程中执行
    }
    
    @Override
    protected final void onPostExecute(T t) {
        super.onPostExecute(t);
        myOnPostExecute(t);//在主线程中执行,任务结束后调用此方法
    }
}
