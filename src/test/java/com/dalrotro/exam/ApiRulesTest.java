/*
 * Runs the app's own Dagger graph against a local HttpServer. The server records each request's
 * URL, content type and body and replies with whatever answer and status the test has set. The
 * tests check how the interceptor signs requests and stores or drops tokens, how an HTTP error
 * page reaches the error consumer, and which result codes RequestResultUtils counts as success.
 * They also check what XPreferencesUtils keeps after sign-in and how post encodes a map as a
 * multipart form. Requests go through send, which waits until a consumer has received something;
 * the recorded fields are then read back.
 */
package com.dalrotro.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.MimeTypeMap;

import com.dalrotro.exam.api.bean.UserInfoVo;
import com.dalrotro.exam.constant.ApiConstant;
import com.dalrotro.exam.http.ResponseResult;
import com.dalrotro.exam.injection.compoents.DaggerAppComponent;
import com.dalrotro.exam.injection.modules.ApiModule;
import com.dalrotro.exam.injection.modules.AppModule;
import com.dalrotro.exam.utils.ApiUtils;
import com.dalrotro.exam.utils.RequestResultUtils;
import com.dalrotro.exam.utils.XPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okio.ByteString;
import okio.Okio;

import retrofit2.adapter.rxjava2.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(ServerTestRunner.class)
public class ApiRulesTest {

    /**
     * Answers are parsed as the generic envelope, so tests can hand them to RequestResultUtils and
     * read getActiveCode without a concrete data type.
     */
    private static final Type RESULT = new TypeToken<ResponseResult<Object>>() {
    }.getType();
    /**
     * This is the default reply: code 1 with an empty data object.
     */
    private static final String OK = "{\"activeCode\":1,\"activeInfo\":\"成功\",\"data\":{}}";

    private final Gson gson = new Gson();
    private HttpServer local;
    private ApiUtils apiUtils;
    /**
     * These fields are volatile because the server's handler thread writes url, contentType and
     * body while the test thread reads them, and the handler reads answer and status, which the
     * test writes.
     */
    private volatile String answer = OK;
    private volatile int status = 200;
    private volatile String url;
    private volatile String contentType;
    private volatile byte[] body;

    @Before
    public void setUp() throws Exception {
        // Runs before each test; preferencesKeepConfigUserAndToken expects to start with no
        // config, user or token.
        TestSupport.reset();
        // A server that records what arrives and answers what the test sets.
        local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on the server's thread. It reads the whole request body before
        // answering and puts the URI under host h, so HttpUrl can parse it.
        local.createContext("/", exchange -> {
            body = Okio.buffer(Okio.source(exchange.getRequestBody())).readByteArray();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            url = "http://h" + exchange.getRequestURI().toString();
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, a length of -1 means the reply has no body, which is how the empty
            // page is sent; 0 would mean a chunked reply.
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        local.start();
        // The app's own graph (interceptor, Retrofit, ApiUtils) aimed at that server.
        apiUtils = DaggerAppComponent.builder()
                .appModule(new AppModule(MyApplication.get(), "http://127.0.0.1:" + local.getAddress().getPort() + "/"))
                .apiModule(new ApiModule()).build().apiUtils();
    }

    @After
    public void tearDown() {
        // Stops the server without waiting for open exchanges.
        local.stop(0);
    }

    @Test
    public void interceptorSignsSavesNewTokenAndDropsRejectedOne() throws Exception {
        // The test starts with a stored token and a reply that carries a new one, which the
        // interceptor must save.
        XPreferencesUtils.putToken("old");
        answer = "{\"activeCode\":1,\"activeInfo\":\"成功\",\"token\":\"fresh\",\"data\":{}}";
        get(ApiUtils.API_URL, "getMember", "token", "old", "page", "2");
        // url was recorded by the handler, so this is the request exactly as it arrived.
        HttpUrl sent = HttpUrl.parse(url);
        assertEquals("/getMember", sent.encodedPath());
        // The url key stays out of the query; the sign is over the other names in their order.
        assertEquals(new HashSet<>(Arrays.asList("token", "page", "sign")), sent.queryParameterNames());
        // Only names go into the sign, never values. For example, the names token and page give
        // the MD5 of "tokenpage" + SIGN_CODE in lowercase hex.
        StringBuilder names = new StringBuilder();
        for (String name : sent.queryParameterNames()) {
            names.append("sign".equals(name) ? "" : name);
        }
        assertEquals(md5(names + ApiConstant.SIGN_CODE), sent.queryParameter("sign"));
        assertEquals("fresh", XPreferencesUtils.getToken());

        // Token errors drop token and user (MainTest sees their event open login); other failures keep them.
        UserInfoVo user = gson.fromJson("{\"uid\":1001,\"name\":\"星光琴行\"}", UserInfoVo.class);
        // 10003 and 10004 must clear both the token and the user; 60003 is a plain failure and
        // must leave both in place.
        for (int code : new int[]{10003, 10004, 60003}) {
            XPreferencesUtils.putToken("old");
            XPreferencesUtils.putUserInfo(user);
            answer = "{\"activeCode\":" + code + ",\"activeInfo\":\"x\"}";
            get(ApiUtils.API_URL, "records", "token", "old");
            boolean tokenError = code != 60003;
            assertEquals(tokenError ? "" : "old", XPreferencesUtils.getToken());
            assertEquals(tokenError, XPreferencesUtils.getUserInfo() == null);
        }
    }

    @Test
    public void interceptorHandsOnAServerErrorPage() throws Exception {
        // Empty or not JSON: the caller's error consumer gets the HTTP answer, not a parse failure.
        status = 500;
        for (String page : new String[]{"", "<html>Internal Server Error</html>"}) {
            answer = page;
            AtomicReference<Object> got = new AtomicReference<>();
            Map<String, String> params = new LinkedHashMap<>();
            params.put(ApiUtils.API_URL, "getMember");
            // The success consumer does nothing here. The error consumer receives a Retrofit
            // Result, and isError being false means the HTTP response arrived rather than an
            // exception.
            apiUtils.get(params, RESULT, ok -> { }, got::set);
            // got is created fresh on each round, so an earlier round's answer cannot end this
            // wait.
            TestSupport.waitFor("answer", () -> got.get() != null);
            Result<?> result = (Result<?>) got.get();
            assertFalse(String.valueOf(result.error()), result.isError());
            assertEquals(500, result.response().code());
        }
    }

    @Test
    public void resultIsOkOnlyForCodeOneAndGivesTheMessageOtherwise() {
        // The codes are checked directly on parsed envelopes, with no request involved.
        RequestResultUtils rules = new RequestResultUtils(MyApplication.getContext());
        String serverError = MyApplication.getContext().getString(R.string.server_error);
        Object ok = gson.fromJson(OK, RESULT);
        Object failed = gson.fromJson("{\"activeCode\":60003,\"activeInfo\":\"暂无考级信息\"}", RESULT);
        // An empty activeInfo falls back to the server_error string, just as null does and an
        // object that is not an envelope.
        Object silent = gson.fromJson("{\"activeCode\":80001,\"activeInfo\":\"\"}", RESULT);
        assertTrue(rules.isOk(ok));
        // A successful result carries no message, so getResult returns null.
        assertNull(rules.getResult(ok));
        assertFalse(rules.isOk(failed));
        assertEquals("暂无考级信息", rules.getResult(failed));
        assertFalse(rules.isOk(silent));
        assertEquals(serverError, rules.getResult(silent));
        for (Object none : new Object[]{null, "no envelope"}) {
            assertFalse(rules.isOk(none));
            assertEquals(serverError, rules.getResult(none));
        }
    }

    @Test
    public void preferencesKeepConfigUserAndToken() throws Exception {
        assertNull(XPreferencesUtils.getConfig());
        assertNull(XPreferencesUtils.getUserInfo());
        assertEquals("", XPreferencesUtils.getToken());
        // signIn returns the token it stored. The asserts below expect the config and the user to
        // be saved by the same sign-in.
        String token = TestSupport.signIn("openid_demo_teacher");
        assertEquals("钢琴", XPreferencesUtils.getConfig().getMajorIdData().get(1));
        assertEquals(1, XPreferencesUtils.getConfig().getIs_face());
        assertEquals("星光琴行", XPreferencesUtils.getUserInfo().getName());
        assertEquals(token, XPreferencesUtils.getToken());
        // Removing the token and the user leaves the config in place; its signature is still
        // readable afterwards.
        XPreferencesUtils.removeToken();
        XPreferencesUtils.removeUserInfo();
        assertEquals("", XPreferencesUtils.getToken());
        assertNull(XPreferencesUtils.getUserInfo());
        assertEquals("vod-demo-signature", XPreferencesUtils.getConfig().getSignature());
    }

    @Test
    public void postSendsScalarsFilesAndListsAsMultipartForm() throws Exception {
        // The device's extension table; Robolectric's starts empty.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        // The extension mapping was added for lowercase jpg, yet Face.JPG must be sent as
        // image/jpeg. A file with no extension, like notes, goes as text/plain.
        File photo = write("Face.JPG", "jpeg-bytes");
        File notes = write("notes", "x");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(ApiUtils.API_URL, "faceRecognition");
        params.put("realname", "张三");
        params.put("id", 7);
        params.put("photo", photo);
        // Nested lists are flattened into repeated parts under the same name, in order: a, b and
        // the file notes all become tags parts.
        params.put("tags", Arrays.asList("a", Arrays.asList("b", notes)));
        assertEquals(1, send(true, params).getActiveCode());
        assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary="));
        // Scalars such as the number 7 become utf-8 text parts and files keep their file name. The
        // API_URL entry does not appear among the parts.
        assertEquals(Arrays.asList(
                "realname|null|text/plain; charset=utf-8|张三",
                "id|null|text/plain; charset=utf-8|7",
                "photo|Face.JPG|image/jpeg|jpeg-bytes",
                "tags|null|text/plain; charset=utf-8|a",
                "tags|null|text/plain; charset=utf-8|b",
                "tags|notes|text/plain|x"), parts());

        // No fields at all still sends one part, the time.
        params.clear();
        // Only the API_URL key is set, and it is not sent as a part.
        params.put(ApiUtils.API_URL, "recordEndExam");
        send(true, params);
        List<String> parts = parts();
        assertEquals(1, parts.size());
        // The one part is t, with a 13-digit value, the length of a current time in epoch
        // milliseconds.
        assertTrue(parts.get(0), parts.get(0).matches("t\\|null\\|text/plain; charset=utf-8\\|\\d{13}"));
    }

    /**
     * The arguments come in name-then-value pairs. The LinkedHashMap keeps their order, which is
     * the order the signed names follow.
     */
    private void get(String... pairs) throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        send(false, params);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ResponseResult<?> send(boolean post, Map params) throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        if (post) {
            apiUtils.post(params, RESULT, got::set, null);
        } else {
            apiUtils.get(params, RESULT, got::set, null);
        }
        TestSupport.waitFor("answer", () -> got.get() != null);
        return (ResponseResult<?>) got.get();
    }

    /** The recorded multipart body as name|filename|content type|content per part. */
    private List<String> parts() {
        // The boundary is everything after "boundary=", which is 9 characters, in the recorded
        // header.
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
        String all = new String(body, StandardCharsets.UTF_8);
        List<String> parts = new ArrayList<>();
        // Splitting on "--" + boundary also yields an empty first piece and a closing "--\r\n"
        // piece. Neither contains a blank line, so both are skipped.
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            // The content runs from after the blank line up to the CRLF that comes before the next
            // delimiter, hence length minus 2. A part with no filename or no type gets null in
            // that slot.
            parts.add(find(head, "name=\"([^\"]*)\"") + "|" + find(head, "filename=\"([^\"]*)\"") + "|"
                    + find(head, "Content-Type: (.*)") + "|" + part.substring(split + 4, part.length() - 2));
        }
        return parts;
    }

    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        // The group is trimmed to drop the \r that ends each header line, since .* stops only at
        // \n.
        return matcher.find() ? matcher.group(1).trim() : null;
    }

    private static File write(String name, String content) throws Exception {
        File file = new File(MyApplication.getContext().getCacheDir(), name);
        Okio.buffer(Okio.sink(file)).writeUtf8(content).close();
        return file;
    }

    private static String md5(String text) {
        // Returns the lowercase hex MD5 of the UTF-8 bytes, the form in which the sign parameter
        // is compared.
        return ByteString.encodeUtf8(text).md5().hex();
    }
}
