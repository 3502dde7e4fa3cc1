/*
 * Builds an action sheet for defining one circuit of a distribution box: the user taps four text
 * fields and picks each value from a list supplied by setData. One CustomTextPicker serves all
 * four fields. Before showing it, onClick loads the list that matches the tapped view. The
 * picker's result handler writes the choice both into that view and into the matching field of the
 * routes object. Confirm or cancel dismisses the sheet and then reports to the optional listener,
 * and only confirm passes routes.
 */
package cn.valririo.dialog;

import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.valririo.bean.JiaDistributionBoxBean;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;
import cn.valririo.listener.OnDialogClickListener;
import cn.valririo.widget.ActionSheetUtils;
import cn.valririo.widget.CustomTextPicker;

import java.util.List;

/**
 * @description 添加回路选择单
 */
public class JiaAddLoopDialog extends ActionSheetUtils implements
        View.OnClickListener
{
    private Activity activity;
    private WheelViewHolder holder;
    private OnDialogClickListener<JiaDistributionBoxBean.EletricCurrentRoutes> listener;
    private CustomTextPicker customTextPicker;
    private List<String> eletricAvaliableRoutesList;
    private List<String> voltageSpecList;
    private List<String> pipeSpecList;
    private List<String> wireSpecList;
    /**
     * A new object is created in every initDialogView, so choices from an earlier showing do not
     * carry over. Fields the user never picks keep whatever the no-argument constructor set.
     */
    private JiaDistributionBoxBean.EletricCurrentRoutes routes;

    @Override
    protected ViewInitHandler initDialogView(Activity act, Dialog dialog,
            final View layout)
    {
        this.activity = act;
        routes = new JiaDistributionBoxBean.EletricCurrentRoutes();
        return new ViewInitHandler()
        {
            @Override
            public void execute()
            {
                holder = new WheelViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                // The picker is created before the listeners are attached, so no tap can reach a
                // null customTextPicker.
                initTextPicker();
                initListener();
            }
        };
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ActionSheetUtils setDialogListener(
            OnDialogClickListener<JiaDistributionBoxBean.EletricCurrentRoutes> listener)
    {
        this.listener = listener;
        return this;
    }
    
    /**
     * onClick reads these fields at tap time, so this must run before the user taps a field. The
     * lists are kept by reference.
     */
    public void setData(List<String> positions, List<String> voltageSpecs , List<String> pipeSpecs , List<String> wireSpecs)
    {
        eletricAvaliableRoutesList = positions ;
        voltageSpecList = voltageSpecs ;
        pipeSpecList = pipeSpecs ;
        wireSpecList = wireSpecs ;
    }

    private void initTextPicker()
    {
        // The handler decides which routes field to fill by the id of the TextView passed to show,
        // so these ids must match the ones in onClick.
        customTextPicker = new CustomTextPicker(activity,
                new CustomTextPicker.ResultHandler()
                {
                    @Override
                    public void handle(TextView tv, String content)
                    {
                        tv.setText(content);
                        switch (tv.getId())
                        {
                            case R.id.txt_select_position:
                                                       routes.name = content;
                                break;
                            case R.id.txt_select_breaker:
                            	routes.voltage_spec = content;
                                break;
                            case R.id.txt_select_spool:
                            	routes.pipe_spec = content;
                                break;
                            case R.id.txt_select_cable:
                            	routes.wire_spec = content;
                                break;
                        }
                    }
                });
        customTextPicker.setIsLoop(false);
    }

    private void initListener()
    {
        holder.txt_select_position.setOnClickListener(this);
        holder.txt_select_breaker.setOnClickListener(this);
        holder.txt_select_spool.setOnClickListener(this);
        holder.txt_select_cable.setOnClickListener(this);
        holder.tv_cancel.setOnClickListener(this);
        holder.tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Each case swaps this field's list into the shared picker before show, so the picker
            // always offers values for the tapped field.
            case R.id.txt_select_position:
            	customTextPicker.setContent(this.eletricAvaliableRoutesList);
                customTextPicker.show((TextView) v);
                break;
            case R.id.txt_select_breaker:
                customTextPicker.setContent(this.voltageSpecList);
                customTextPicker.show((TextView) v);
                break;
            case R.id.txt_select_spool:
                customTextPicker.setContent(this.pipeSpecList);
                customTextPicker.show((TextView) v);
                break;
            case R.id.txt_select_cable:
                customTextPicker.setContent(this.wireSpecList);
                customTextPicker.show((TextView) v);
                break;
            // Both buttons dismiss before notifying the listener. Confirm passes routes as filled
            // so far, and cancel passes only the dialog.
            case R.id.tv_cancel:
                dismiss(dialog);
                if (listener != null)
                    listener.onCancelClick(dialog);
                break;
            case R.id.tv_confirm:
                dismiss(dialog);
                if (listener != null)
                    listener.onConfirmClick(dialog,routes);
                break;
        }
    }

    @Override
    protected int geDialogLayout()
    {
        return R.layout.jia_addloop_dialog;
    }

    /**
     * The field names match the view ids used in onClick and the picker handler.
     * ViewUtils.viewInject fills them from the layout.
     */
    private class WheelViewHolder implements UnMixable
    {
        TextView txt_select_position;
        TextView txt_select_breaker;
        TextView txt_select_spool;
        TextView txt_select_cable;
        TextView tv_cancel;
        TextView tv_confirm;
    }
}
