/*
 * Starts a WeChat authorization request for binding when the action text is tapped. Each tap
 * creates and registers a WeChat API client for the app id, then sends an auth request with the
 * user-info scope and the state "wx_bind". When the SDK refuses to send, a toast asks the user to
 * install WeChat. This screen only sends the request; nothing here handles the reply.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import android.view.View;
import android.widget.TextView;

import cn.valririo.common.GPActionCode;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 绑定微信: asks WeChat to authorise the account for binding; without the WeChat app the SDK
 * refuses the request.
 */
public class JiaWxBindActivity extends BaseTitleActivity {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    class ActivityViewHolder extends TitleViewHolder {
        TextView tv_text, tv_action;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_text_action_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.tv_head_title.setText("绑定微信");
        viewHolder.tv_text.setText("绑定后可使用微信登录");
        viewHolder.tv_action.setText("绑定微信");
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new client is created on every tap, and registerApp runs before sendReq each
                // time.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId, true);
                api.registerApp(GPActionCode.WeiXin_AppId);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // WeChat returns state unchanged with the auth response, which lets whoever
                // receives the response tell this bind request from other authorization requests.
                req.state = "wx_bind";
                // sendReq returns false when the request could not be handed to WeChat. That is
                // the only case that shows the toast.
                if (!api.sendReq(req)) {
                    ToastUtil.showMessage("请先安装微信客户端");
                }
            }
        });
    }
}
