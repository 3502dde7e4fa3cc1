package cn.valririo.request;

/**
 * Base of the requests the engine forwards to the app server. Gson writes the whole request,
 * these fields included, as the command given to MJSdk.Execute.
 */
public class JiaHttpRequest {
    /** HTTP method word for routes the engine should fetch with GET ("get"); unset means POST. */
    private String cmd;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
