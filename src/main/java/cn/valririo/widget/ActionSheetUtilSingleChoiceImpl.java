/*
 * Shows a bottom action sheet with a title, a list from the given adapter and a cancel row added
 * as a footer. One shared instance serves every call. createAndShowDialog stores its arguments in
 * fields, then the base class inflates the layout and runs the handler from initDialogView, which
 * reads those fields to fill the views.
 */
package cn.valririo.widget;

import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import air.com.jalreza.homedraw.toolkit.widget.ActionSheetListAdapter;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import com.jalreza.utils.StringUtils;

public class ActionSheetUtilSingleChoiceImpl extends ActionSheetUtils {

    /**
     * Created on first use and never reset, so each call to createAndShowDialog overwrites the
     * previous activity, title, adapter and listener.
     */
    private static ActionSheetUtilSingleChoiceImpl instance;

    private Activity activity;
    private String title;
    private ActionSheetListAdapter listAdapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    public static ActionSheetUtilSingleChoiceImpl getInstance(){
        if(null == instance){
            instance = new ActionSheetUtilSingleChoiceImpl();
        }
        return instance;
    }

    public Dialog createAndShowDialog(Activity activity, String title, ActionSheetListAdapter listAdapter,
                                      AdapterView.OnItemClickListener listener) {
        this.activity = activity;
        this.title = title;
        this.listAdapter = listAdapter;
        this.onItemClickListener = listener;
        // The fields must be set before this call, because the base class runs the view handler
        // synchronously while it creates the dialog.
        return super.createAndShowDialog(activity);
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.layout_dialog_action_sheet;
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View view) {
        return new ViewInitHandler() {
            @Override
            public void execute() {
                initActionSheetView(dialog, view, title, listAdapter, onItemClickListener);
            }
        };
    }

    public void initActionSheetView(final Dialog dialog, View view, String title,
                                          ActionSheetListAdapter adapter, AdapterView.OnItemClickListener listener){
        TextView topview = (TextView) view.findViewById(R.id.tv_dialog_title);
        ListView listView = (ListView) view.findViewById(R.id.list_view);

        // Uses the stored activity, not a parameter, so this method depends on createAndShowDialog
        // having run first.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View cancelView = inflater.inflate(R.layout.widget_action_sheet_cancel, null);
        TextView bottomview = (TextView) cancelView.findViewById(R.id.tv_finish);
        // The footer is added before setAdapter, which is the order older ListView versions
        // require for footers.
        listView.addFooterView(cancelView);

        ViewUtils.getInstance().setContent(topview, StringUtils.getString(title, "请选择操作"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);

        bottomview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet, through the base class dismiss.
                dismiss(dialog);
            }
        });
    }
}
