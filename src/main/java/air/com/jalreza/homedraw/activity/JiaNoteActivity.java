/*
 * Lets the user view and edit a decoration memo made of three sections: base details, house
 * details and owner details. When the intent carries a JSON string, initDataBeforeView parses it
 * into the three beans, and initViewDisplayBody then copies the beans into the form, so the beans
 * must be filled before the form is. Clicks on the list rows open single-choice dialogs, and
 * clicks on the two date fields open date pickers; each choice is written straight into a text
 * view. onBackClick reads every field back into the beans, serializes them, and compares the
 * result with the incoming string. It submits the data and sets RESULT_OK only when the text
 * differs.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaNoteBaseInfo;
import air.com.jalreza.homedraw.a.bean.JiaNoteHouseInfo;
import air.com.jalreza.homedraw.a.bean.JiaNoteInfo;
import air.com.jalreza.homedraw.a.bean.JiaNoteOwnerInfo;
import air.com.jalreza.homedraw.a.util.DateTimePickDialogUtil;
import air.com.jalreza.homedraw.common.manager.ListDialogManager;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.StringUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalreza.lib.JMMController;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家云备忘录activity
 **/
public class JiaNoteActivity extends BaseTitleActivity implements View.OnClickListener {


    /**
     * Each static list feeds one choice dialog, and that dialog's listener reads the entry back by
     * its tapped position, so the order here is the order shown on screen.
     */
    private static List<String> houseZLSelectionItems = new ArrayList<String>(8) {{
        add("平层");
        add("错层");
        add("跃层");
        add("一室一厅 ");
        add("二室一厅");
        add("三室一厅");
        add("四室一厅");

    }};

    private static List<String> zhuangxiuFLSelectionItems = new ArrayList<String>(4) {{
        add("毛坯房");
        add("改造房");
    }};

    private static List<String> zhuangxiuYTSelectionItems = new ArrayList<String>(4) {{
        add("自住");
        add("过渡");
        add("婚房");
        add("养老 ");
    }};

    private static List<String> zhuangxiuFGSelectionItems = new ArrayList<String>(4) {{
        add("古典");
        add("现代");
        add("中式");
        add("欧式 ");
        add("地中海 ");
        add("其他");
    }};

    private static List<String> jobSelectionItems = new ArrayList<String>(4) {{
        add("公司职员");
        add("教师");
        add("医生");
        add("艺术家");
        add("运动员");
        add("企业家");
        add("其他");
    }};

    /**
     * Counts are kept as strings because the chosen entry is written as text into tv_people_count
     * and saved back to the owner bean as a string.
     */
    private static List<String> peopleSelectionItems = new ArrayList<String>(4) {{
        add("3");
        add("4");
        add("5");
        add("6");
    }};

    private static List<String> eatSelectionItems = new ArrayList<String>(4) {{
        add("经常在家");
        add("经常在外");
        add("经常在家请客");
    }};

    private static List<String> lifeSelectionItems = new ArrayList<String>(4) {{
        add("经常在家");
        add("经常在外");
        add("经常在家请客");
    }};

    private static List<String> aihaoSelectionItems = new ArrayList<String>(9) {{
        add("音乐");
        add("宠物");
        add("字画");
        add("古玩");
        add("奇石");
        add("酒");
        add("喝茶");
        add("打麻将");
    }};

    private static List<String> xuqiuSelectionItems = new ArrayList<String>(4) {{
        add("书房");
        add("储物");
        add("衣帽间");
    }};

    private static List<String> xiguanSelectionItems = new ArrayList<String>(4) {{
        add("加班");
    }};


    /**
     * Each dialog field holds the dialog most recently returned by its show method, so that
     * method's click listener can dismiss it; reopening a picker replaces the reference.
     */
    private Dialog houseZLDialog;
    private Dialog zhuangxiuFLDialog;
    private Dialog zhuangxiuYTDialog;
    private Dialog zhuangxiuFGDialog;
    private Dialog jobSelectDialog;
    private Dialog peopleCountDialog;
    private Dialog eatDialog;
    private Dialog lifeDialog;
    private Dialog aihaoDialog;
    private Dialog xuqiuDialog;
    private Dialog xiguanDialog;
    /**
     * Keeps the raw incoming JSON so onBackClick can detect changes; it stays null when the intent
     * has no "string_extra".
     */
    private String noteinfoJsonString;
    Calendar nowDate = Calendar.getInstance();
    /**
     * Seed text for both date pickers. Calendar months are zero-based, so a MONTH value of 2 is
     * printed as 3, giving year + "年" + "3月" + day + "日".
     */
    private String initStartDateTime = String.format("%s年%s月%s日", nowDate.get(Calendar.YEAR), (nowDate.get(Calendar.MONTH) + 1), nowDate.get(Calendar.DAY_OF_MONTH));

    /**
     * Wrapper that is filled only in onBackClick, where it receives the three section beans just
     * before serialization.
     */
    private JiaNoteInfo noteinfo = new JiaNoteInfo();

    /**
     * The beans start as fresh instances, so display and back handling still work when no extra is
     * passed or parsing fails.
     */
    private JiaNoteBaseInfo baseinfo = new JiaNoteBaseInfo();
    private JiaNoteHouseInfo houseinfo = new JiaNoteHouseInfo();
    private JiaNoteOwnerInfo ownerinfo = new JiaNoteOwnerInfo();

    @Override
    protected void initDataBeforeView() {
        super.initDataBeforeView();
        noteinfoJsonString = activity.getIntent().getStringExtra("string_extra");

        if (noteinfoJsonString != null) {
            String baseInfoJson;
            String houseInfoJson;
            String userInfoJson;
            try {
                // All three keys are read before any Gson call. If "userInfo" is missing,
                // getString throws at that line and none of the three beans is replaced.
                JSONObject jsonObject = new JSONObject(noteinfoJsonString);
                baseInfoJson = jsonObject.getString("baseInfo");
                houseInfoJson = jsonObject.getString("houseInfo");
                userInfoJson = jsonObject.getString("userInfo");
                // An empty section is skipped and its bean keeps its default instance.
                if (!EmptyUtils.isEmpty(baseInfoJson)) {
                    baseinfo = GSONUtil.gson.fromJson(baseInfoJson, new TypeToken<JiaNoteBaseInfo>() {
                    }.getType());
                }

                if (!EmptyUtils.isEmpty(houseInfoJson)) {
                    houseinfo = GSONUtil.gson.fromJson(houseInfoJson, new TypeToken<JiaNoteHouseInfo>() {
                    }.getType());
                }

                if (!EmptyUtils.isEmpty(userInfoJson)) {

                    ownerinfo = GSONUtil.gson.fromJson(userInfoJson, new TypeToken<JiaNoteOwnerInfo>() {
                    }.getType());
                }

            } catch (JSONException e) {
                // A parse failure is only logged; the screen still opens using whichever beans
                // were already set.
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_note_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.iv_nav_left.setVisibility(View.VISIBLE);
        viewHolder.tv_head_title.setText("备忘录");
        viewHolder.iv_nav_right.setVisibility(View.INVISIBLE);
        viewHolder.tv_nav_right.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initViewDisplayBody() {
        super.initViewDisplayBody();

        ViewUtils viewUtils = new ViewUtils();
        // Copies each bean value into its form field. Dates fill the text views that the pickers
        // later overwrite.
        viewUtils.setContent(viewHolder.edt_name, baseinfo.getName());
        viewUtils.setContent(viewHolder.edt_address, baseinfo.getAddress());
        viewUtils.setContent(viewHolder.edt_tel, baseinfo.getPhone());
        viewUtils.setContent(viewHolder.edt_area, baseinfo.getHouseArea());
        viewUtils.setContent(viewHolder.tv_date, baseinfo.getMeasureTime());
        viewUtils.setContent(viewHolder.tv_pre_date, baseinfo.getExpectedDecorationTime());
        viewUtils.setContent(viewHolder.edt_money, baseinfo.getExpectedDecorationFee());
        viewUtils.setContent(viewHolder.tv_house_zhonglei, houseinfo.getHouseType());
        viewUtils.setContent(viewHolder.tv_zhuangxiu_fenlie, houseinfo.getDecorationType());
        viewUtils.setContent(viewHolder.tv_zhuangxiu_fengge, houseinfo.getDecorationStyle());
        viewUtils.setContent(viewHolder.tv_zhuangxiu_yongtu, houseinfo.getDecorationUsage());
        viewUtils.setContent(viewHolder.tv_owner_job, ownerinfo.getJob());
        viewUtils.setContent(viewHolder.tv_people_count, ownerinfo.getAccommodationPersons());
        viewUtils.setContent(viewHolder.tv_eat, ownerinfo.getEatingHabits());
        viewUtils.setContent(viewHolder.edt_people_aihao, ownerinfo.getPersonalInterest());
        viewUtils.setContent(viewHolder.tv_life, ownerinfo.getLifeRequirements());
        viewUtils.setContent(viewHolder.edt_xiguan, ownerinfo.getLifeHabits());

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only these rows and the two date views are sent to onClick; the EditText fields are
        // edited by typing.
        viewHolder.ly_house_zhonglei.setOnClickListener(this);
        viewHolder.ly_zhuangxiu_fenlie.setOnClickListener(this);
        viewHolder.ly_zhuangxiu_yongtu.setOnClickListener(this);
        viewHolder.ly_zhuangxiu_fengge.setOnClickListener(this);
        viewHolder.ly_owner_job.setOnClickListener(this);
        viewHolder.ly_people_count.setOnClickListener(this);
        viewHolder.ly_eat.setOnClickListener(this);
        viewHolder.ly_life.setOnClickListener(this);
        viewHolder.tv_date.setOnClickListener(this);
        viewHolder.tv_pre_date.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id to a date picker or a choice dialog; other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_date:

                // The picker always starts from today's date text and writes the picked value into
                // tv_date, which onBackClick saves as the measure time.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        this, initStartDateTime);
                dateTimePicKDialog.dateTimePicKDialog(viewHolder.tv_date);
                break;
            case R.id.tv_pre_date:
                // Same as above, but the result goes into tv_pre_date, which becomes the expected
                // decoration time.
                DateTimePickDialogUtil dateTimePicKDialog2 = new DateTimePickDialogUtil(
                        this, initStartDateTime);
                dateTimePicKDialog2.dateTimePicKDialog(viewHolder.tv_pre_date);
                break;
            case R.id.ly_house_zhonglei:
                showHouseZLDialog(activity);
                break;

            case R.id.ly_zhuangxiu_fenlie:
                showZhuangxiuFLDialog(activity);
                break;

            case R.id.ly_zhuangxiu_yongtu:
                showZhuangxiuYTDialog(activity);
                break;

            case R.id.ly_zhuangxiu_fengge:
                showZhuangxiuFGDialog(activity);
                break;

            case R.id.ly_owner_job:
                showJobDialog(activity);
                break;

            case R.id.ly_people_count:
                showPeopleDialog(activity);
                break;

            case R.id.ly_eat:
                showEatDialog(activity);
                break;

            case R.id.ly_life:
                // The life row opens the needs list (study, storage, cloakroom); the chosen entry
                // lands in tv_life and is saved as the life requirements.
                showXuQiuDialog(activity);
                break;

            default:
                break;
        }
    }

    //房屋种类
    private void showHouseZLDialog(BaseActivity activity) {
        // The dialog is stored before any tap can happen, so the listener can dismiss it through
        // the field; the tapped position indexes the same list the dialog was built from.
        houseZLDialog = ListDialogManager.getInstance().showListDialog(activity, "选择房间类型", houseZLSelectionItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

                viewHolder.tv_house_zhonglei.setText(houseZLSelectionItems.get(position));
                houseZLDialog.dismiss();
            }
        });
    }

    //装修分类
    private void showZhuangxiuFLDialog(BaseActivity activity) {
        zhuangxiuFLDialog = ListDialogManager.getInstance().showListDialog(activity, "选择装修分类", zhuangxiuFLSelectionItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                viewHolder.tv_zhuangxiu_fenlie.setText(zhuangxiuFLSelectionItems.get(position));
                zhuangxiuFLDialog.dismiss();
            }
        });
    }

    //装修用途
    private void showZhuangxiuYTDialog(BaseActivity activity) {
        zhuangxiuYTDialog = ListDialogManager.getInstance().showListDialog(activity, "选择装修用途", zhuangxiuYTSelectionItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                viewHolder.tv_zhuangxiu_yongtu.setText(zhuangxiuYTSelectionItems.get(position));
                zhuangxiuYTDialog.dismiss();
            }
        });
    }

    //业主职业
    private void showJobDialog(BaseActivity activity) {
        jobSelectDialog = ListDialogManager.getInstance().showListDialog(activity, "选择业主职业", jobSelectionItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                viewHolder.tv_owner_job.setText(jobSelectionItems.get(position));
                jobSelectDialog.dismiss();
            }
        });
    }

    //常住人数
    private void showPeopleDialog(BaseActivity activity) {
        peopleCountDialog = ListDialogManager.getInstance().showListDialog(activity, "选择常住人数", peopleSelectionItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                viewHolder.tv_people_count.setText(peopleSelectionItems.get(position));
                peopleCountDialog.dismiss();
            }
        });
    }

    //用餐
    private void showEatDialog(BaseActivity activity) {
        eatDialog = ListDialogManager.getInstance().showListDialog(activity, "选择用餐习惯", eatSelectionItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                viewHolder.tv_eat.setText(eatSelectionItems.get(position));
                eatDialog.dismiss();
            }
        });
    }

    //装修风格
    private void showZhuangxiuFGDialog(BaseActivity activity) {
        zhuangxiuFGDialog = ListDialogManager.getInstance().showListDialog(activity, "选择装修风格", zhuangxiuFGSelectionItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                viewHolder.tv_zhuangxiu_fengge.setText(zhuangxiuFGSelectionItems.get(position));
                zhuangxiuFGDialog.dismiss();
            }
        });
    }

    //生活需求
    private void showXuQiuDialog(BaseActivity activity) {
        xuqiuDialog = ListDialogManager.getInstance().showListDialog(activity, "选择生活需求", xuqiuSelectionItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                viewHolder.tv_life.setText(xuqiuSelectionItems.get(position));
                xuqiuDialog.dismiss();
            }
        });
    }


    @Override
    public void onBackClick(View view) {
        // Rebuilds all three beans from the current field text and decides the result code from
        // whether that text differs from what came in.
        Gson gson = new Gson();

        baseinfo.setName(StringUtils.getString(viewHolder.edt_name));
        baseinfo.setPhone(StringUtils.getString(viewHolder.edt_tel));
        baseinfo.setAddress(StringUtils.getString(viewHolder.edt_address));

        String sArea = StringUtils.getString(viewHolder.edt_area);

        // Area goes into a float: "" gives 0.0, "12.5" gives 12.5, and "abc" throws
        // NumberFormatException, which is caught and also gives 0.0.
        if (sArea.isEmpty()) {
            baseinfo.setHouseArea(0.0F);
        } else {
            try {

                float area = Float.parseFloat(sArea);
                baseinfo.setHouseArea(area);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                baseinfo.setHouseArea(0.0F);
            }
        }

        baseinfo.setExpectedDecorationTime(StringUtils.getString(viewHolder.tv_pre_date));
        baseinfo.setExpectedDecorationFee(StringUtils.getString(viewHolder.edt_money));
        baseinfo.setMeasureTime(StringUtils.getString(viewHolder.tv_date));


        houseinfo.setHouseType(StringUtils.getString(viewHolder.tv_house_zhonglei));
        houseinfo.setDecorationStyle(StringUtils.getString(viewHolder.tv_zhuangxiu_fengge));
        houseinfo.setDecorationUsage(StringUtils.getString(viewHolder.tv_zhuangxiu_yongtu));
        houseinfo.setDecorationType(StringUtils.getString(viewHolder.tv_zhuangxiu_fenlie));


        ownerinfo.setJob(StringUtils.getString(viewHolder.tv_owner_job));
        ownerinfo.setAccommodationPersons(StringUtils.getString(viewHolder.tv_people_count));
        ownerinfo.setEatingHabits(StringUtils.getString(viewHolder.tv_eat));
        ownerinfo.setLifeHabits(StringUtils.getString(viewHolder.edt_xiguan));
        ownerinfo.setLifeRequirements(StringUtils.getString(viewHolder.tv_life));
        ownerinfo.setPersonalInterest(StringUtils.getString(viewHolder.edt_people_aihao));

        // Nested setters make the serialized JSON carry the three sections under the names that
        // Gson derives from JiaNoteInfo's fields.
        noteinfo.setBaseInfo(baseinfo);
        noteinfo.setHouseInfo(houseinfo);
        noteinfo.setUserInfo(ownerinfo);


        //将获得的数据转换成Json
        String newNoteJson = gson.toJson(noteinfo);
        // When no JSON came in, oldJson stays null, equals returns false, and the data is always
        // submitted with RESULT_OK.
        JsonElement oldJson = null;

        if (noteinfoJsonString != null) {
            oldJson = new JsonPrimitive(noteinfoJsonString);
        }

        JsonElement newJson = new JsonPrimitive(newNoteJson);

        // The comparison is on exact text, so a field order or spacing difference from the
        // incoming string, or an area of "12" re-serialized as 12.0, counts as a change even if
        // the values match.
        if (!newJson.equals(oldJson)) {

            //数据有变化时提交并返回结果
            JMMController.getInstance().UpdateCommentData(newNoteJson);
            setResult(RESULT_OK, activity.getIntent());

        } else {
            setResult(RESULT_CANCELED, activity.getIntent());
        }

        // The result must be set before the parent's back handling runs.
        super.onBackClick(view);
    }


    /**
     * Single holder whose view fields are read by every display, listener and save method above.
     */
    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    /**
     * View references for the form: text and edit fields for the values, and LinearLayout rows
     * that act as click targets for the choice dialogs.
     */
    class ActivityViewHolder extends TitleViewHolder {

        EditText edt_name;
        EditText edt_address;
        EditText edt_tel;
        EditText edt_area;
        TextView tv_date;
        TextView tv_pre_date;
        EditText edt_money;

        TextView tv_house_zhonglei;
        TextView tv_zhuangxiu_fenlie;
        TextView tv_zhuangxiu_yongtu;
        TextView tv_zhuangxiu_fengge;

        TextView tv_owner_job;
        TextView tv_people;
        TextView tv_people_count;
        TextView tv_eat;
        TextView tv_life;

        EditText edt_people_aihao;
        EditText edt_xiguan;

        LinearLayout ly_house_zhonglei;
        LinearLayout ly_zhuangxiu_fenlie;
        LinearLayout ly_zhuangxiu_yongtu;
        LinearLayout ly_zhuangxiu_fengge;

        LinearLayout ly_owner_job;
        LinearLayout ly_people;
        LinearLayout ly_people_count;
        LinearLayout ly_eat;
        LinearLayout ly_life;
    }
}
