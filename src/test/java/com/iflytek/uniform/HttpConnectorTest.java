/*
 * Tests HttpConnector end to end against a StandInServer that each test starts on a free loopback
 * port. The phone-state permission is granted so the request can read device details. Every test
 * calls init with its encryption flag first and builds the same weather.get request for 合肥. It
 * then checks that the method and params are echoed back, whether sent plain or encrypted, by
 * callback or by future. idleUntil pumps the main looper, where Volley delivers, so callbacks run
 * on the test thread.
 */
package com.iflytek.uniform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.JsonObject;
import com.iflytek.uniform.domain.RequestData;
import com.iflytek.uniform.domain.ResponseData;
import com.iflytek.uniform.utils.UnicLog;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpConnectorTest
{
    private HttpServer mServer;
    
    private String mUrl;
    
    private Application mApp;
    
    @Before
    public void setUp() throws Exception
    {
        mServer = StandInServer.start(0);
        // start(0) lets the system pick the port, which is read back here. The path is arbitrary
        // because the server answers every path.
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/uniform";
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }
    
    @After
    public void tearDown()
    {
        mServer.stop(0);
        // DEBUG is static, so leaving it on would carry logging into later tests.
        UnicLog.DEBUG = false;
    }
    
    /** Runs Android's main looper, where Volley delivers, until done or twenty seconds have passed. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException
    {
        // On timeout the loop just ends, and the caller's cast, assertion or get reports the
        // failure.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end)
        {
            // idle runs every task queued on the main looper, where Volley posts its callbacks.
            // The sleep gives the network thread time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
    
    private RequestData request()
    {
        JsonObject params = new JsonObject();
        params.addProperty("city", "合肥");
        return RequestData.createRequestData(mApp, "weather.get", params);
    }
    
    private void assertEcho(ResponseData resp)
    {
        assertTrue(resp.isSuccess());
        // The server echoes the request, so result.m is the method sent and result.p is the params
        // object. The Chinese city name also checks that UTF-8 text survives the trip both ways.
        assertEquals("weather.get", resp.getResult().get("m").getAsString());
        assertEquals("合肥", resp.getResult().getAsJsonObject("p").get("city").getAsString());
    }
    
    /** Posts with httpPost and gives what the listener received: a ResponseData or a VolleyError. */
    private Object post(String url) throws InterruptedException
    {
        AtomicReference<Object> received = new AtomicReference<>();
        HttpConnector.getInstance().httpPost(url, request(), new HttpConnector.IResponseListener()
        {
            @Override
            public void onResponse(ResponseData resp)
            {
                received.set(resp);
            }
            
            @Override
            public void onError(VolleyError error)
            {
                received.set(error);
            }
        });
        // Either callback fills the reference, so the wait ends on success or on error.
        idleUntil(() -> null != received.get());
        return received.get();
    }
    
    @Test
    public void httpPostPlainReachesOnResponseAndLogs() throws Exception
    {
        UnicLog.DEBUG = true;
        HttpConnector.getInstance().init(mApp, false);
        assertEcho((ResponseData) post(mUrl));
        // With DEBUG on, the first entry under the HttpConnector tag is the outgoing request,
        // which starts with "req:{".
        assertTrue(ShadowLog.getLogsForTag("HttpConnector").get(0).msg.startsWith("req:{"));
    }
    
    @Test
    public void httpPostEncryptedReachesOnResponse() throws Exception
    {
        HttpConnector.getInstance().init(mApp, true);
        assertEcho((ResponseData) post(mUrl));
    }
    
    @Test
    public void syncHttpPostThenParse() throws Exception
    {
        HttpConnector connector = HttpConnector.getInstance();
        connector.init(mApp, true);
        RequestFuture future = connector.syncHttpPost(mUrl, request());
        idleUntil(future::isDone);
        // The future yields the raw envelope text, and parseResponseData turns it into the
        // ResponseData being checked.
        assertEcho(connector.parseResponseData((String) future.get()));
    }
    
    @Test
    public void postToNothingReachesOnError() throws Exception
    {
        int port;
        // Binding port 0 and closing the socket at once leaves a port that was just free, so
        // nothing should be listening there when the post is made.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        HttpConnector.getInstance().init(mApp, false);
        assertTrue(post("http://127.0.0.1:" + port + "/") instanceof VolleyError);
    }
    
    @Test
    public void parseResponseDataOfNonEnvelopeGivesNull()
    {
        HttpConnector connector = HttpConnector.getInstance();
        connector.init(mApp, false);
        // A body that is not the k/d envelope yields null instead of an exception.
        assertNull(connector.parseResponseData("<html>502</html>"));
        // An empty k makes d be read as plain ResponseData JSON, here holding nothing but code
        // "0".
        assertNotNull(connector.parseResponseData("{\"k\":\"\",\"d\":\"{\\\"c\\\":\\\"0\\\"}\"}"));
    }
}
