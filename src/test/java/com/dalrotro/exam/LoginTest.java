/*
 * Robolectric tests of the login screen and of the web page screen it opens. Each test starts from
 * TestSupport.reset() and from the server's getConfig data saved to preferences, so the link and
 * web page checks compare against the same URLs the app reads. The WeChat openid comes from the
 * system property "wechat_openid". One test sets it to an unknown user, and tearDown puts back the
 * demo teacher value.
 */
package com.dalrotro.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrotro.exam.api.bean.ConfigVo;
import com.dalrotro.exam.ui.activity.AppWebViewActivity;
import com.dalrotro.exam.ui.activity.LoginActivity;
import com.dalrotro.exam.ui.activity.MainActivity;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(ServerTestRunner.class)
public class LoginTest {

    /**
     * The server's config as parsed in setUp; the link tests match intent URLs against its
     * getters.
     */
    private ConfigVo config;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The welcome screen saves the config before it opens the login screen.
        config = new Gson().fromJson(TestSupport.api("getConfig").get("data"), ConfigVo.class);
        XPreferencesUtils.putConfig(config);
    }

    @After
    public void tearDown() {
        // System properties outlive a test, so this restores the openid the other tests expect
        // after one test sets "nobody".
        System.setProperty("wechat_openid", "openid_demo_teacher");
    }

    private LoginActivity openLogin() {
        // setup() takes the activity through create, start and resume, so its views and click
        // handlers exist before a test taps them.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void wechatLoginSavesTokenAndUserAndOpensMain() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.iv_login_wechat).performClick();
        // Login runs against the server asynchronously, so the test waits until a non-empty token
        // has been saved.
        TestSupport.waitFor("token saved", () -> !XPreferencesUtils.getToken().isEmpty());
        // The login screen finishes itself on success; waiting for this makes sure its next
        // activity has been started before follow checks it.
        TestSupport.waitFor("login closed", login::isFinishing);
        assertEquals("星光琴行", XPreferencesUtils.getUserInfo().getName());
        assertEquals(1001, XPreferencesUtils.getUserInfo().getUid());
        // The saved token is one the server knows.
        assertEquals(1, TestSupport.api("getMember?token=" + XPreferencesUtils.getToken())
                .get("activeCode").getAsInt());
        // follow takes the activity started from the login screen and expects it to be
        // MainActivity.
        TestSupport.follow(login, MainActivity.class);
    }

    @Test
    public void unknownWechatUserIsToldAndStaysOnLogin() throws Exception {
        System.setProperty("wechat_openid", "nobody");
        LoginActivity login = openLogin();
        login.findViewById(R.id.iv_login_wechat).performClick();
        TestSupport.waitFor("toast", () -> "用户不存在".equals(TestSupport.lastToast()));
        // A failed login leaves preferences as reset left them: an empty token and no saved user.
        assertEquals("", XPreferencesUtils.getToken());
        assertNull(XPreferencesUtils.getUserInfo());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void linksOpenTheirWebPages() {
        LoginActivity login = openLogin();
        // The three arrays are parallel: index i pairs a link view with the title and URL that its
        // web page intent must carry.
        int[] links = {R.id.tv_registration, R.id.tv_login_issues, R.id.tv_agreement, R.id.tv_policy};
        String[] titles = {"报名点申请", "登录问题", "用户协议", "隐私政策"};
        String[] urls = {config.getRegistrationPoint(), config.getLoginIssues(), config.getUserServiceAgreement(),
                config.getPrivacyServicePolicy()};
        for (int i = 0; i < links.length; i++) {
            login.findViewById(links[i]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each pass of the loop sees
            // only the intent from its own click.
            Intent intent = shadowOf(login).getNextStartedActivity();
            assertEquals(AppWebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[i], intent.getStringExtra(AppWebViewActivity.EXTRA_TITLE));
            assertEquals(urls[i], intent.getStringExtra(AppWebViewActivity.EXTRA_URL));
        }
    }

    @Test
    public void webPageShowsTitleAndLoadsUrl() {
        // Raw keys are used instead of the EXTRA_ constants, so the page is checked to read
        // exactly "extra_title" and "extra_url".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppWebViewActivity.class)
                .putExtra("extra_title", "用户协议")
                .putExtra("extra_url", config.getUserServiceAgreement());
        AppWebViewActivity page = Robolectric.buildActivity(AppWebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = page.findViewById(R.id.webview);
        // The shadow WebView records the URL last passed to loadUrl.
        assertEquals(config.getUserServiceAgreement(), shadowOf(webView).getLastLoadedUrl());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
