/*
 * Shows a grid of material types as an action sheet and reports which one the user tapped. A
 * BaseAdapter renders each JiaMaterialCalculate from the constructor's list as a square cell with
 * its name and icon. Tapping a cell calls the callback with that cell's position and dismisses the
 * dialog. The callback and the list are fixed at construction, and the grid is set up in the
 * deferred ViewInitHandler.
 */
package cn.valririo.dialog;

import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaMaterialCalculate;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.Utils;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;
import cn.valririo.widget.ActionSheetUtils;

import java.util.List;

/**
 * @description 添加或编辑类型选择单
 */
public class JiaAddMaterialDialog extends ActionSheetUtils
{
    private Activity activity;
    private WheelViewHolder holder;
    private CallBack<Integer> callBack;
    /**
     * The adapter reads this list on every getCount and getView, so its order defines the
     * positions passed to the callback.
     */
    private List<JiaMaterialCalculate> materialCalculateList;

    public JiaAddMaterialDialog(CallBack<Integer> listener, List<JiaMaterialCalculate> list)
    {
        callBack = listener;
        materialCalculateList = list;
    }

    @Override
    protected ViewInitHandler initDialogView(Activity act, final Dialog dialog, final View layout)
    {
        activity = act;
        return new ViewInitHandler()
        {
            @Override
            public void execute()
            {
                holder = new WheelViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                
                // The adapter is built here rather than earlier because its constructor needs
                // activity, which was assigned just before.
                holder.grid_view.setAdapter(new MyGridAdapter());
                setUpListener();
            }
        };
    }

    @Override
    public void initActionSheetLocation(Dialog dialog)
    {
        // 添加动画
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
    }

    private void setUpListener()
    {
        holder.grid_view.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position is an index into materialCalculateList, and the callback runs before
                // the dialog is dismissed.
                callBack.execute( position ) ;
                dialog.dismiss() ;
            }
        });
    }

    class MyGridAdapter extends BaseAdapter
    {
        /**
         * The side length in pixels shared by every cell, computed once per adapter.
         */
        int width = 0 ;
        public MyGridAdapter()
        {
            DisplayMetrics metrics = Utils.initScreenSize( activity ) ;
            // Four columns share the screen width minus 120dp. For example, on a 1080px-wide
            // screen where 120dp is 360px, each cell is (1080-360)/4 = 180px.
            width = ( metrics.widthPixels - Utils.dip2px( activity, 120 ) ) / 4 ;
        }
        
        @Override
        public int getCount()
        {
            return materialCalculateList.size();
        }

        @Override
        public JiaMaterialCalculate getItem(int position)
        {
            return materialCalculateList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new item view is inflated on every call, and the incoming convertView is
            // overwritten rather than reused.
            convertView = LayoutInflater.from( activity ).inflate(R.layout.item_add_material_dialog, parent, false);
            LinearLayout layout_item = (LinearLayout)convertView.findViewById( R.id.layout_item ) ;
            TextView txt_name = (TextView)convertView.findViewById( R.id.txt_name ) ;
            ImageView img_icon = (ImageView)convertView.findViewById( R.id.img_icon ) ;
            
            // Height and width are both set to the same value, so each cell is square whatever the
            // item layout declares.
            layout_item.getLayoutParams().height = width ;
            layout_item.getLayoutParams().width = width ;
            
            JiaMaterialCalculate material = materialCalculateList.get(position);
            txt_name.setText( material.name ) ;
            ViewUtils.getInstance().setContent( img_icon, material.icon );
            
            return convertView;
        }
    }

    private class WheelViewHolder implements UnMixable
    {
        GridView grid_view ;
    }

    @Override
    protected int geDialogLayout()
    {
        return R.layout.jia_add_material_dialog;
    }
    
}
