/*
 * Action-sheet dialog that shows a shrunken preview of one picture and asks for a room name. The
 * layout's views are bound into DialogViewHolder when the sheet builds its view. Confirm with a
 * non-empty trimmed name passes the three values joined by commas to the callback and then
 * dismisses. An empty name only shows a toast and keeps the dialog open, and cancel dismisses
 * without calling back.
 */
package cn.valririo.dialog;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.util.FormatUtil;
import cn.valririo.util.ToastUtil;
import cn.valririo.widget.ActionSheetUtils;

/**
 * Names the room of an imported panorama picture. Confirm hands back "imagePath,photoDir,roomName".
 */
public class CXJEditHouseNameDialog extends ActionSheetUtils implements View.OnClickListener {
    private CallBack<String> callBack;
    private String imagePath;
    private String photoDir;
    private DialogViewHolder holder;
    private Activity activity;

    public CXJEditHouseNameDialog(CallBack<String> callBack, String imagePath, String photoDir) {
        this.callBack = callBack;
        this.imagePath = imagePath;
        this.photoDir = photoDir;
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, Dialog dialog, final View layout) {
        // The activity is kept for the toast in onClick, which has no activity of its own.
        this.activity = activity;
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new DialogViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                holder.img_photo.setImageBitmap(FormatUtil.getInstance(activity).sizeCompres(imagePath, 600, 300));
                holder.tv_cancel.setOnClickListener(CXJEditHouseNameDialog.this);
                holder.tv_confirm.setOnClickListener(CXJEditHouseNameDialog.this);
            }
        };
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.cxj_edit_house_name_dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            String roomName = holder.edt_room_name.getText().toString().trim();
            // Input made only of spaces is empty after trim; the return skips the dismiss below,
            // so the dialog stays open.
            if (TextUtils.isEmpty(roomName)) {
                ToastUtil.shortToast(activity, "请输入房间名称");
                return;
            }
            // The parts are joined with no escaping, so a receiver that splits on "," gets more
            // than three parts when any part holds a comma; for example, the name "A,B" yields
            // four.
            callBack.execute(imagePath + "," + photoDir + "," + roomName);
        }
        // This runs for cancel and for a valid confirm; a click from any other view would also
        // dismiss.
        dismiss(dialog);
    }

    private class DialogViewHolder implements UnMixable {
        ImageView img_photo;
        EditText edt_room_name;
        TextView tv_cancel;
        TextView tv_confirm;
    }
}
