/*
 * Checks WelcomeActivity's start-up against three config answers: a good answer from the test
 * server, a non-ok answer from a local HttpServer, and a port where nothing listens. useApi
 * rebuilds MyApplication's Dagger component for another base address, so the activity built
 * afterwards talks to it. No test signs in, so no token is stored and routing can only lead to the
 * login screen. The offline test shows that a config saved earlier is enough to route on.
 */
package com.dalrotro.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.injection.compoents.DaggerAppComponent;
import com.dalrotro.exam.injection.modules.ApiModule;
import com.dalrotro.exam.injection.modules.AppModule;
import com.dalrotro.exam.ui.activity.LoginActivity;
import com.dalrotro.exam.ui.activity.WelcomeActivity;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(ServerTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Reset only, with no sign-in here.
        TestSupport.reset();
    }

    @Test
    public void welcomeSavesConfigAndRoutesToLoginWithoutToken() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waits for the config answer, then runs the looper another 2.1 s before checking where
        // the screen went.
        TestSupport.waitFor("config saved", () -> XPreferencesUtils.getConfig() != null);
        TestSupport.idle(2100);
        // The saved config carries the signature from the server's answer.
        assertNotNull(XPreferencesUtils.getConfig().getSignature());
        TestSupport.follow(welcome, LoginActivity.class);
    }

    @Test
    public void nonOkConfigAnswerShowsItsMessageAndStays() throws Exception {
        // Port 0 picks a free port; the handler answers every path with activeCode 0 and a
        // message.
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", exchange -> {
            byte[] body = "{\"activeCode\":0,\"activeInfo\":\"系统维护中\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        api.start();
        try {
            // Must run before the activity is built, so its component already points at this
            // server.
            useApi("http://127.0.0.1:" + api.getAddress().getPort() + "/");
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            TestSupport.waitFor("message", () -> "系统维护中".equals(TestSupport.lastToast()));
            TestSupport.idle(2100);
            // The welcome screen stays open and starts nothing after showing the message.
            assertFalse(welcome.isFinishing());
            assertNull(shadowOf(welcome).getNextStartedActivity());
        } finally {
            api.stop(0);
        }
    }

    @Test
    public void offlineRoutesOnlyWithASavedConfig() throws Exception {
        int port;
        // Binding and then closing the socket yields a port on the loopback that nothing listens
        // on, so connections there are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        useApi("http://127.0.0.1:" + port + "/");
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With no saved config, the failed request closes the screen without starting another.
        TestSupport.waitFor("closed without config", first::isFinishing);
        assertEquals("网络可能没有连接，请检查网络！", TestSupport.lastToast());
        assertNull(shadowOf(first).getNextStartedActivity());

        // TestSupport.api still reads api_base_url, so the config comes from the runner's server
        // even though the app points at the closed port.
        XPreferencesUtils.putConfig(new Gson().fromJson(TestSupport.api("getConfig").get("data"), ConfigVo.class));
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With the saved config the screen routes after about 2.6 s even though the request fails.
        TestSupport.idle(2600);
        TestSupport.follow(second, LoginActivity.class);
    }

    /** The app's own Dagger graph, built for another api address as MyApplication builds it for api_base_url. */
    private static void useApi(String base) throws Exception {
        // Reflection swaps the static component; AppModule takes the application and the new base
        // address.
        TestSupport.setStatic(MyApplication.class, "appComponent", DaggerAppComponent.builder()
                .appModule(new AppModule(MyApplication.get(), base)).apiModule(new ApiModule()).build());
    }
}
