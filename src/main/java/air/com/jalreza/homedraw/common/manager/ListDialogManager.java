/*
 * Shows single-choice action-sheet lists as a singleton and keeps the last dialog shown so that
 * dismissListDialog can close it. Each showListDialog overload ends in the one taking a String
 * title. The others turn a title resource id into a string and an array resource id into a list.
 * The CallBack variants wrap the callback in an item-click listener that passes the clicked
 * position.
 */
package air.com.jalreza.homedraw.common.manager;

import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ResourceUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.ArrayUtils;
import air.com.jalreza.homedraw.toolkit.widget.ActionSheetListAdapter;
import air.com.jalreza.homedraw.toolkit.widget.ActionSheetUtilSingleChoiceImpl;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public class ListDialogManager {

    private static ListDialogManager instance;
    /**
     * Holds only the most recent dialog. Showing another replaces this reference, so an earlier
     * dialog can no longer be closed through dismissListDialog.
     */
    private  Dialog listDialog;

    public static ListDialogManager getInstance() {
        if (ListDialogManager.instance == null) {
            ListDialogManager.instance = new ListDialogManager();
        }
        return ListDialogManager.instance;
    }

    public Dialog showListDialog(BaseActivity activity, String title, List<String> iteams, AdapterView.OnItemClickListener itemClickListener) {
        listDialog  = ActionSheetUtilSingleChoiceImpl.getInstance().createAndShowDialog(activity,title, new ActionSheetListAdapter(activity,iteams),itemClickListener);
        return listDialog;
    }

    public Dialog showListDialog(BaseActivity activity, int titleResid, List<String> iteams, AdapterView.OnItemClickListener itemClickListener) {
        return showListDialog(activity, ResourceUtils.getInstance().getString(titleResid), iteams, itemClickListener);
    }

    /**
     * Returns the field the nested call has just set. A click on the third item calls
     * callBack.execute(2).
     */
    public Dialog showListDialog(BaseActivity activity, int titleResid, int iteamsResid, final CallBack callBack) {

        showListDialog(activity, titleResid, getStringList(iteamsResid), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callBack.execute(position);
            }

        });
        return listDialog;
    }

    /**
     * Goes through the int-title overload, which resolves the title and then sets listDialog.
     */
    public Dialog showListDialog(BaseActivity activity, int titleResid, List<String> iteams, final CallBack callBack) {
        showListDialog(activity, titleResid, iteams, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callBack.execute(position);
            }
        });
        return listDialog;
    }

    public List<String> getStringList(int resId) {
        return ArrayUtils.getInstance().getStringList(resId);
    }

    public void dismissListDialog(){
        dismissDialog(listDialog);
    }

    /**
     * Does nothing for null or already hidden dialogs, so it can be called more than once.
     */
    public void dismissDialog(Dialog dialog){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
