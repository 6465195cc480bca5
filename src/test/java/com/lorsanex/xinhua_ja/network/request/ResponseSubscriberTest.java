/*
 * Unit tests that feed ResponseSubscriber bodies through parseResponse and errors through onError,
 * then read back which ResultCallback method ran and with what text.
 */
package com.lorsanex.xinhua_ja.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ConnectException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ResponseSubscriberTest {
    private String result;

    private final ResponseSubscriber subscriber = new ResponseSubscriber(new ResultCallback() {
        @Override
        public void onFault(String errorMsg) {
            result = "fault " + errorMsg;
        }

        @Override
        public void onSuccess(String res) {
            result = "ok " + res;
        }
    });

    private String reply(String json) {
        // result is reset before each call, so a callback that never fires shows as null instead
        // of the previous call's text.
        result = null;
        subscriber.parseResponse(ResponseBody.create(MediaType.get("application/json"), json));
        return result;
    }

    private String error(Throwable e) {
        result = null;
        subscriber.onError(e);
        return result;
    }

    private static HttpException http(int code) {
        // Response.error rejects codes under 400, so this helper serves only the error statuses
        // these tests need.
        return new HttpException(Response.error(code, ResponseBody.create(null, "")));
    }

    @Test
    public void codesMapToSuccessOrFault() {
        // 202 counts as success like 200, with the raw body passed on; 201 gives a fixed fault
        // text, 400 gives the server's msg, and a body that is not JSON gives a fault starting
        // with error:.
        assertEquals("ok {\"code\":200}", reply("{\"code\":200}"));
        assertEquals("ok {\"code\":202}", reply("{\"code\":202}"));
        assertEquals("fault xiaxiangaojian", reply("{\"code\":201}"));
        assertEquals("fault missing keyword", reply("{\"code\":400,\"msg\":\"missing keyword\"}"));
        assertTrue(reply("not json").startsWith("fault error:"));
    }

    @Test
    public void transportErrorsMapToMessages() {
        assertEquals("fault 请求的地址不存在", error(http(404)));
        assertEquals("fault 网络异常，请检查您的网络状态", error(http(504)));
        assertEquals("fault 请求失败", error(http(500)));
        assertEquals("fault 网络连接超时", error(new ConnectException()));
        assertEquals("fault error:boom", error(new IllegalStateException("boom")));
    }
}
