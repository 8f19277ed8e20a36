/*
 * Runs HttpConnector against a server named by system properties and prints what comes back
 * instead of asserting. It posts first with the callback-based httpPost and then with the
 * future-based syncHttpPost. Robolectric supplies the Application. Volley delivers on the main
 * looper, so each step spins that looper through HttpConnectorTest.idleUntil before the next one
 * starts. init receives the encrypt flag before the request is built and sent both times.
 */
package com.iflytek.uniform;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.JsonObject;
import com.iflytek.uniform.domain.RequestData;
import com.iflytek.uniform.domain.ResponseData;
import com.iflytek.uniform.utils.JsonUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the app's part against a running server, under Robolectric as the Android host:
 * mvn -B test -Dtest=ExampleApp -Durl=http://127.0.0.1:8090/ [-Dmethod=..] [-Dparams={..}] [-Dencrypt=false]
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp
{
    @Test
    public void run() throws Exception
    {
        String url = System.getProperty("url", "http://127.0.0.1:8090/");
        String method = System.getProperty("method", "weather.get");
        // The params property is parsed as a JSON object; by default it asks about the city Hefei.
        JsonObject params = JsonUtil.fromJson(System.getProperty("params", "{\"city\":\"Hefei\"}"), JsonObject.class);
        // parseBoolean accepts only "true" in any letter case, so any other value turns encryption
        // off.
        boolean encrypt = Boolean.parseBoolean(System.getProperty("encrypt", "true"));
        
        Application app = RuntimeEnvironment.getApplication();
        // The user's consent to reading the phone state, which DeviceInfo needs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HttpConnector connector = HttpConnector.getInstance();
        connector.init(app, encrypt);
        RequestData request = RequestData.createRequestData(app, method, params);
        
        // Either callback sets this flag, so the wait below ends on a reply or on an error.
        AtomicBoolean done = new AtomicBoolean();
        connector.httpPost(url, request, new HttpConnector.IResponseListener()
        {
            @Override
            public void onResponse(ResponseData resp)
            {
                System.out.println("httpPost onResponse: " + resp);
                done.set(true);
            }
            
            @Override
            public void onError(VolleyError error)
            {
                System.out.println("httpPost onError: " + error);
                done.set(true);
            }
        });
        // The wait gives up after twenty seconds even if no callback arrived, and the run still
        // goes on to the second post.
        HttpConnectorTest.idleUntil(done::get);
        
        // The same request object is sent a second time through the future-based path.
        RequestFuture future = connector.syncHttpPost(url, request);
        HttpConnectorTest.idleUntil(future::isDone);
        try
        {
            // get returns the raw response body as text. If the request failed, it throws instead,
            // and the catch below prints that.
            String raw = (String) future.get();
            System.out.println("syncHttpPost answer: " + raw);
            System.out.println("parseResponseData: " + connector.parseResponseData(raw));
        }
        catch (Exception e)
        {
            System.out.println("syncHttpPost failed: " + e);
        }
    }
}
