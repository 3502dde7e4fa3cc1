package cn.jalreza.standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.jaiky.imagespickers.ImageSelectorActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.Consumer;

/**
 * Stand-in for the engine's own views (libjalreza's renderer, not available), shown by
 * JMMViewBaseActivity. It draws nothing: one plain button per answer the engine gives from the
 * opened view, worked out from the engine's state (Store), handed to the host's answer path.
 * Every view: help (-1200, the server config's tutorial page) and video help (-1201). Survey views:
 * the rooms of the setting homedraw.rooms ("客厅 5.0x4.0x2.8, 卧室 3.0x3.0x2.8": name and width x
 * length x height in metres) become the survey's rooms when the view is left, raising its version.
 * survey_photoView: one photo point per room; a point with no panorama answers -1206 {seqNo, x, y},
 * one whose panorama came back in photoParameter answers -1204 {panoramaPhoto, panoramaPhotoUrl}.
 * The photo list (event "photoList") lists the house's photos and adds one picked with the image
 * picker through MJSdk.capturePhotoHouse.
 */
public final class EngineView extends LinearLayout {
    private static final int PICK = 0x6a1;
    private static JSONObject opened;
    private final Activity activity;
    private final Consumer<String> answers;
    private final JSONObject view;

    /** The engine opens a survey view of the house: it keeps the command and the panorama handed back. */
    static void open(JSONObject h, JSONObject c) {
        opened = c.fluentPut("houseId", h.getString("_id"));
        String parameter = c.getString("intentAction");
        JSONObject p = parameter != null && parameter.trim().startsWith("{") ? JSON.parseObject(parameter) : new JSONObject();
        File photo = new File(String.valueOf(p.getString("panoramaPhoto")));
        if (!photo.isFile() || !p.containsKey("hitPhotoIconSeqNo")) return;
        String url = "";
        try {
            JSONObject r = JSON.parseObject(Http.post("/file/upload", new JSONObject().fluentPut("name", h.getString("_id") + "_" + p.getIntValue("hitPhotoIconSeqNo") + ".jpg")
                    .fluentPut("content", Base64.getEncoder().encodeToString(Files.readAllBytes(photo.toPath())))));
            if (r.getIntValue("errorCode") == 0) url = r.getJSONObject("result").getString("url").substring(1); // the object key
        } catch (java.io.IOException e) {
            return;
        }
        JSONObject survey = h.getJSONObject("survey");
        if (survey.getJSONObject("photos") == null) survey.put("photos", new JSONObject());
        survey.getJSONObject("photos").put(p.getString("hitPhotoIconSeqNo"), new JSONObject().fluentPut("panoramaPhoto", photo.getPath()).fluentPut("panoramaPhotoUrl", url));
        Store.save(h);
    }

    public EngineView(Activity activity, String event, Consumer<String> answers) {
        super(activity);
        this.activity = activity;
        this.answers = answers;
        setOrientation(VERTICAL);
        boolean survey = "editSurvey".equals(event) || event != null && event.startsWith("createSurvey");
        view = survey && opened != null && !"HOUSE_CHAIGAI".equals(opened.getString("soundControlCmd")) ? opened : null;
        if ("photoList".equals(event)) {
            photos();
            return;
        }
        String name = view == null ? null : view.containsKey("pageFrom") ? view.getString("pageFrom") : view.getString("viewType");
        text("引擎视图（替身）" + (name == null ? "" : "：" + name));
        button("帮助", () -> {
            JSONObject config = JSON.parseObject(Http.call("/app/resConfig", new JSONObject(), false, false)).getJSONObject("result");
            return Engine.answer(-1200, "", new JSONObject().fluentPut("url", config == null ? "" : config.getString("tutoralUrl")));
        });
        button("视频教程", () -> Engine.answer(-1201, "", null));
        JSONObject h = view == null ? null : Store.house("_id", view.getString("houseId"));
        if (h == null || !"survey_photoView".equals(view.getString("pageFrom"))) return;
        JSONArray rooms = Store.rooms(h, "HOUSE_SURVEY");
        JSONObject photos = h.getJSONObject("survey").getJSONObject("photos");
        double left = 0;
        for (int i = 0; i < rooms.size(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            JSONObject photo = photos == null ? null : photos.getJSONObject(r.getString("seqNo"));
            JSONObject point = new JSONObject().fluentPut("seqNo", r.getIntValue("seqNo"))
                    .fluentPut("x", (int) Math.round((left + r.getDoubleValue("width") / 2) * 100)).fluentPut("y", (int) Math.round(r.getDoubleValue("length") * 50));
            left += r.getDoubleValue("width") + 0.5;
            if (photo == null) button("拍摄全景：" + r.getString("name"), () -> Engine.answer(-1206, "", point));
            else button("查看全景：" + r.getString("name"), () -> Engine.answer(-1204, "", photo));
        }
    }

    private void text(String s) {
        TextView t = new TextView(activity);
        t.setText(s);
        addView(t);
    }

    private void button(String label, java.util.function.Supplier<String> answer) {
        Button b = new Button(activity);
        b.setText(label);
        b.setOnClickListener(v -> answers.accept(answer.get()));
        addView(b);
    }

    /** The view is left: a survey view stores the rooms of the setting when they differ, as a new survey version. */
    public void leave() {
        String setting = System.getProperty("homedraw.rooms");
        JSONObject h = view == null || setting == null ? null : Store.house("_id", view.getString("houseId"));
        if (h == null || setting.trim().isEmpty()) return;
        JSONArray rooms = new JSONArray();
        for (String item : setting.trim().split("\\s*[,，]\\s*")) {
            String[] d = item.substring(item.lastIndexOf(' ') + 1).split("[xX×*]");
            rooms.add(new JSONObject().fluentPut("seqNo", rooms.size() + 1).fluentPut("name", item.substring(0, item.lastIndexOf(' ')).trim())
                    .fluentPut("width", Double.parseDouble(d[0])).fluentPut("length", Double.parseDouble(d[1]))
                    .fluentPut("height", Double.parseDouble(d[2])).fluentPut("openings", new JSONArray()));
        }
        JSONObject survey = h.getJSONObject("survey");
        if (rooms.toJSONString().equals(JSON.toJSONString(survey.getJSONArray("rooms")))) return;
        survey.put("rooms", rooms);
        survey.put("version", survey.getIntValue("version") + 1);
        Store.save(h);
    }

    /** The engine's photo list of a house (or of no house: the free photos), with a button to add one. */
    private void photos() {
        Intent in = activity.getIntent();
        String houseId = in.getStringExtra("houseId");
        JSONObject h = houseId == null || houseId.isEmpty() ? null : Store.house(in.getStringExtra("idType"), houseId);
        String localId = h == null ? "" : h.getString("_id");
        text("照片列表（替身）");
        Button add = new Button(activity);
        add.setText("添加照片");
        add.setOnClickListener(v -> ImageSelector.open(activity, new ImageConfig.Builder((c, path, iv) -> iv.setImageBitmap(BitmapFactory.decodeFile(path)))
                .singleSelect().requestCode(PICK).build()));
        addView(add);
        JSONArray list = JSON.parseArray(Controller.nativeGetFileList(localId, "HOUSE_IMAGE"));
        for (int i = 0; i < list.size(); i++) {
            ImageView image = new ImageView(activity);
            image.setImageBitmap(BitmapFactory.decodeFile(list.getJSONObject(i).getString("local_path")));
            addView(image, 200, 200);
            text(list.getJSONObject(i).getString("filename"));
        }
    }

    /** The picked image becomes a photo of the house; the list shows it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK || resultCode != Activity.RESULT_OK || data == null) return;
        Intent in = activity.getIntent();
        String path = data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT).get(0);
        MJSdk.capturePhotoHouse(in.getStringExtra("houseId"), in.getStringExtra("idType"), path, in.getStringExtra("materialId"), msg -> {
            removeAllViews();
            photos();
        });
    }
}
