/*
 * Sends feedback. submit rejects empty input with a toast; otherwise it posts the trimmed text in
 * a JiaSugestionRequest. In the task's onNormal callback it thanks the user and closes.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.StringUtils;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaSugestionRequest;
import cn.valririo.toolkit.BaseTitleActivity;

/**
 * 意见反馈: sends the user's text to the server.
 */
public class JiaSugestionActivity extends BaseTitleActivity {

    protected ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_sugestion_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("意见反馈");
    }

    @Override
    protected void initListener() {
        viewHolder.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // EmptyUtils checks the EditText itself, while the text sent is trimmed separately.
        if (EmptyUtils.isEmpty(viewHolder.edt_content)) {
            ToastUtil.showMessage("请输入反馈内容");
            return;
        }
        JiaSugestionRequest request = new JiaSugestionRequest();
        request.body.content = StringUtils.getTrimString(viewHolder.edt_content);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse responseBean, String errorMessage, String result) {
                // The screen closes only in this callback, so the typed text stays on screen if
                // the request never reaches onNormal.
                ToastUtil.showMessage("感谢您的反馈");
                finish();
            }
        };
    }

    class ActivityViewHolder extends TitleViewHolder {
        EditText edt_content;
        Button btn_submit;
    }
}
