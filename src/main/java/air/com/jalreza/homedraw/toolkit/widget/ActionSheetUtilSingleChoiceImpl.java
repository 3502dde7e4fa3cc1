/*
 * Singleton single-choice action sheet. createAndShowDialog saves the activity, title, adapter and
 * item listener into fields, then the base class builds the dialog and runs the handler from
 * initDialogView, which passes those fields to initActionSheetView. The sheet shows a title, the
 * adapter's rows and a cancel footer that dismisses the dialog. The fields belong to the shared
 * instance, so each call overwrites the previous call's settings.
 */
package air.com.jalreza.homedraw.toolkit.widget;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.value.StringUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

public class ActionSheetUtilSingleChoiceImpl extends ActionSheetUtils {
    private BaseActivity activity;
    private String title;
    private ActionSheetListAdapter listAdapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    private static ActionSheetUtilSingleChoiceImpl instance;

    public static ActionSheetUtilSingleChoiceImpl getInstance() {
        if (instance == null) {
            instance = new ActionSheetUtilSingleChoiceImpl();
        }
        return instance;
    }

    /**
     * The fields must be set before super.createAndShowDialog, because the base class runs the
     * init handler while building the dialog and the handler reads them at that moment.
     */
    public Dialog createAndShowDialog(BaseActivity activity, String title, ActionSheetListAdapter listAdapter, AdapterView.OnItemClickListener onItemClickListener) {
        this.activity = activity;
        this.title = title;
        this.listAdapter = listAdapter;
        this.onItemClickListener = onItemClickListener;
        return super.createAndShowDialog(activity);
    }

    @Override
    protected ViewInitHandler initDialogView(final BaseActivity activity, final Dialog dialog, final View layout) {

        return new ViewInitHandler() {
            @Override
            public void execute() {
                initActionSheetView(dialog, layout, title, listAdapter, onItemClickListener);
            }
        };
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.layout_dialog_action_sheet;
    }

    /**
     * 底部拉出时的dialog中的界面初始化
     *
     * @param dialog
     * @param container
     * @param title
     * @param listAdapter
     * @param onItemClickListener
     */
    public void initActionSheetView(final Dialog dialog, View container, String title, ActionSheetListAdapter listAdapter, AdapterView.OnItemClickListener onItemClickListener) {
        TextView tv_dialog_title = (TextView) container.findViewById(R.id.tv_dialog_title);
        ListView listView = (ListView) container.findViewById(R.id.list_view);

        // Uses the activity field rather than a parameter, so this method relies on
        // createAndShowDialog having stored the activity first.
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footView = inflater.inflate(R.layout.widget_action_sheet_cancel, null);
        TextView tv_cancel = (TextView) footView.findViewById(R.id.tv_finish);
        // The footer is added before setAdapter, because ListView on older Android versions
        // rejects addFooterView once an adapter is set.
        listView.addFooterView(footView);

        // 填充数据
        ViewUtils.getInstance().setContent(tv_dialog_title, StringUtils.getString(title, "请选择操作"));
        // Row clicks go only to the caller's listener set below. Nothing here dismisses the sheet
        // on a row click; only the cancel footer does.
        listView.setAdapter(listAdapter);

        // listview 回调
        listView.setOnItemClickListener(onItemClickListener);
        // 取消回调
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(dialog);
            }
        });
    }
}
