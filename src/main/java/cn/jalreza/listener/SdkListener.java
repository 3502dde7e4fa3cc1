package cn.jalreza.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jalreza.lib.JMMViewBaseActivity;
import cn.jalreza.lib.MJSdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * What the engine job listeners share. A job is one engine command
 * {"ns":"sdk","cmd":job,"identifer":{idType:houseId},fields...} sent through MJSdk.Execute.
 * A plain job hands the answer to the app at once. A view job hands over an answer of 0 and opens
 * the engine view host, which passes on -1100 once it is up and reports -1000 when it is left. A
 * sync job answers -100 while it runs and ends with its completion event.
 */
public abstract class SdkListener extends MJSdk.InterFaceForThreeListener {
    private String houseId;
    private boolean viewJob;

    public abstract void request();

    protected JSONObject command(String cmd, String houseId, String idType) {
        this.houseId = houseId;
        JSONObject command = new JSONObject().fluentPut("ns", "sdk").fluentPut("cmd", cmd);
        if (houseId != null) command.put("identifer", new JSONObject().fluentPut(idType == null ? "_id" : idType, houseId));
        return command;
    }

    private String execute(JSONObject command) {
        onSyncing();
        unCompleted();
        return MJSdk.getInstance().Execute(command.toJSONString());
    }

    private static int errorCode(String answer) {
        return JSON.parseObject(answer).getIntValue("errorCode");
    }

    protected void call(JSONObject command) {
        viewJob = false;
        syncCallback(execute(command));
    }

    protected void view(Context context, JSONObject command) {
        String event = command.getString("cmd");
        viewJob = true;
        setEndEvent(event);
        String answer = execute(command);
        int code = errorCode(answer);
        if (code == 0) {
            backMonitorInfo(answer);
            open(context, event, null);
        } else if (code == -1100) {
            open(context, event, answer);
        } else {
            syncCallback(answer);
        }
    }

    private void open(Context context, String event, String answer) {
        Intent intent = new Intent(context, JMMViewBaseActivity.class);
        intent.putExtra(JMMViewBaseActivity.EXTRA_EVENT, event);
        intent.putExtra(JMMViewBaseActivity.EXTRA_HOUSE_ID, houseId);
        if (answer != null) intent.putExtra(JMMViewBaseActivity.EXTRA_REPLY, answer);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A photo list: the engine answers the file to show, MJSdk's photo editor opens it. */
    protected void photo(Activity activity, JSONObject command, String idType, String materialId) {
        viewJob = true;
        setEndEvent("photoList");
        String answer = execute(command);
        if (errorCode(answer) != 0) {
            syncCallback(answer);
            return;
        }
        backMonitorInfo(answer);
        String fileId = JSON.parseObject(answer).getJSONObject("result").getString("fileId");
        if (materialId == null) MJSdk.getInstance().OpenPhotoEditor(activity, houseId, idType, fileId);
        else MJSdk.getInstance().OpenPhotoEditor2(activity, houseId, idType, fileId, materialId);
    }

    protected void sync(JSONObject command, String endEvent) {
        viewJob = false;
        setEndEvent(endEvent);
        String answer = execute(command);
        if (errorCode(answer) == -100) backMonitorInfo(answer);
        else syncCallback(answer);
    }

    /** Passes on the event that ends or reports on the running job, as an answer like Execute's. */
    @Override
    public void onSdkEvent(String msg) {
        if (!isSyncing() || _endEvent == null || _endEvent.isEmpty()) return;
        JSONObject event = JSON.parseObject(msg);
        if (!_endEvent.equals(event.getString("event"))) return;
        JSONObject answer = event.getJSONObject("exceptionError");
        if (answer == null) answer = new JSONObject();
        if (!answer.containsKey("identifer")) answer.put("identifer", event.getJSONObject("identifer"));
        if (viewJob && answer.getIntValue("errorCode") != -1000) backMonitorInfo(answer.toJSONString());
        else syncCallback(answer.toJSONString());
    }
}
