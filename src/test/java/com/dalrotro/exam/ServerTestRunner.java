package com.dalrotro.exam;

import examserver.ExamServer;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Starts a fresh server stand-in before each test, ahead of the Application that reads the settings, and points the
 * settings at it. Settings given on the command line win: then no server is started.
 */
public class ServerTestRunner extends RobolectricTestRunner {

    private static final boolean GIVEN = System.getProperty("api_base_url") != null;
    private ExamServer server;

    public ServerTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        if (!GIVEN) {
            server = ExamServer.start(0);
            String base = server.baseUrl();
            System.setProperty("api_base_url", base);
            System.setProperty("qiniu_upload_url", base + "qiniu/upload");
            System.setProperty("vod_upload_url", base + "vod/upload");
            System.setProperty("wechat_openid", "openid_demo_teacher");
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        super.finallyAfterTest(method);
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
