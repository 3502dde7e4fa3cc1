/*
 * Sends requests through the app's HTTP task to an in-process HttpServer bound to a free loopback
 * port. The SDK is started against that server in setUp, before the activity is built. The server
 * chooses its answer by path: two routes get an errorCode 0 envelope with a result, /house/empty
 * gets an empty body, and every other path gets a 401 envelope. Each test builds an anonymous task
 * whose callbacks append to a shared list and keep the last bean. It then polls the main looper
 * until "finish" shows up.
 */
package cn.valririo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.request.JiaGetDemandQuantityRequest;
import cn.valririo.request.JiaGetUserInfoRequest;
import cn.valririo.toolkit.BaseActivity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's HTTP task through the engine to a small server: the envelope decides between
 * onNormal and onError, and only listed routes get a response bean.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class JiaBaseAsyncHttpTaskTest {
    /**
     * Created and started per test, then stopped in tearDown, so each test has its own port.
     */
    private HttpServer server;
    private BaseActivity activity;
    /**
     * Callbacks in arrival order, as "normal <result>", "error <code> <message>" and "finish";
     * JUnit makes a new test instance per test, so it starts empty each time.
     */
    private final List<String> calls = new ArrayList<String>();
    /**
     * Overwritten by every onNormal with whatever bean the task passed, including null.
     */
    private JiaBaseResponse bean;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 leaves the queue length at
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Only the path is compared, so any query string does not change the choice of
                // answer.
                String path = exchange.getRequestURI().getPath();
                String answer = "/user/get".equals(path)
                        ? "{\"errorCode\":0,\"errorMessage\":\"\",\"result\":{\"id\":\"u1\",\"name\":\"张三\"}}"
                        : "/budget/getDemandQuantity".equals(path)
                        ? "{\"errorCode\":0,\"errorMessage\":\"\",\"result\":[{\"roomName\":\"主卧\"}]}"
                        : "/house/empty".equals(path) ? ""
                        : "{\"errorCode\":401,\"errorMessage\":\"登录已失效\"}";
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                // The length is the UTF-8 byte count, not the character count, because the Chinese
                // texts take several bytes each; for the empty answer it is 0, which HttpServer
                // treats as a chunked body, and closing the stream at once ends it with no
                // content.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        // The base URL can only be built after start, because the real port is read back from
        // server.getAddress.
        MJSdk.startWithAppKey(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort(),
                "key", "secret", RuntimeEnvironment.getApplication().getFilesDir().getPath(), null);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Nothing is called on the task after construction, so the test relies on creating it to send
     * the request.
     */
    private void send(air.com.jalreza.homedraw.a.request.RequestBean request) throws InterruptedException {
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse responseBean, String errorMessage, String result) {
                bean = responseBean;
                calls.add("normal " + result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                calls.add("error " + errorCode + " " + errorMessage);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        };
        // Polls at most 200 times at 20 ms each, about 4 seconds, idling the main looper so
        // callbacks posted there can run; if "finish" never comes, the method returns quietly and
        // the assertions fail instead.
        for (int i = 0; i < 200 && !calls.contains("finish"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void code401GoesToOnErrorAndNotOnNormal() throws InterruptedException {
        JiaGetDemandQuantityRequest request = new JiaGetDemandQuantityRequest();
        request.setAction("/house/missing");
        // No server route matches /house/missing, so it falls through to the 401 envelope.
        send(request);
        assertEquals("error 401 登录已失效", calls.get(0));
        // The two entries are the error and "finish", which shows that onNormal was never called.
        assertEquals(2, calls.size());
    }

    @Test
    public void noAnswerGoesToOnError() throws InterruptedException {
        JiaGetDemandQuantityRequest request = new JiaGetDemandQuantityRequest();
        request.setAction("/house/empty");
        send(request);
        // Only the code 400 prefix is asserted; the message after it is left unchecked.
        assertTrue(calls.get(0).startsWith("error 400 "));
    }

    @Test
    public void onlyListedRoutesGetAResponseBean() throws InterruptedException {
        // This request's default action must reach /user/get, since that is the only answer
        // carrying id u1.
        send(new JiaGetUserInfoRequest());
        assertTrue(bean instanceof UserInfoBean);
        assertEquals("u1", ((UserInfoBean) bean).getId());

        // The list is cleared so that calls.get(0) belongs to the second request, but bean is not
        // reset, so assertNull shows that onNormal replaced the earlier UserInfoBean with null.
        calls.clear();
        JiaGetDemandQuantityRequest request = new JiaGetDemandQuantityRequest();
        request.setHouseId("h1");
        send(request);
        assertNull(bean);
        assertEquals("normal [{\"roomName\":\"主卧\"}]", calls.get(0));
    }
}
