/*
 * Sends a RequestData to a server as a Volley POST and hands back the reply, either through a
 * RequestFuture that the caller blocks on or through an IResponseListener. The single shared
 * instance needs init before any request, because init stores the context used by
 * EncryptionService and creates the request queue. getParameters serializes the request to JSON
 * and puts it in form fields "k" and "d", encrypted or plain depending on the flag from init.
 * parseResponseData undoes the same key/data envelope with the same flag and turns the inner JSON
 * into a ResponseData. The callback path calls it itself; a caller of the future path gets the raw
 * string and must call it.
 */
package com.iflytek.uniform;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.iflytek.uniform.domain.EncryptionVO;
import com.iflytek.uniform.domain.RequestData;
import com.iflytek.uniform.domain.ResponseData;
import com.iflytek.uniform.utils.JsonUtil;
import com.iflytek.uniform.utils.UnicLog;
import com.iflytek.uniform.utils.security.EncryptionService;

import java.util.HashMap;
import java.util.Map;

/**
 * 与服务端HTTP链接的连接器
 */
public class HttpConnector
{
    /**
     * Log tag passed to every mLog.print call in this class.
     */
    private static final String TAG = HttpConnector.class.getSimpleName();
    
    /** HTTP异步回调方式 */
    public interface IResponseListener
    {
        /** 正确回调 */
        void onResponse(ResponseData resp);
        
        /** 错误回调 */
        void onError(VolleyError error);
    }
    
    /**
     * Default ILog, assigned to mLog, that forwards each line to UnicLog.d.
     */
    private static class Log implements ILog
    {
        @Override
        public void print(String TAG, String log)
        {
            UnicLog.d(TAG, log);
        }
    }
    
    /** 单件 */
    private static volatile HttpConnector sInstance = null;
    
    /** 上下文 */
    private Context mContext = null;
    
    /** 请求队列 */
    private RequestQueue mRequestQueue = null;
    
    /**
     * Set only in init, and read both when a body is built and when a reply is parsed, so client
     * and server must use the same mode.
     */
    private boolean mDataEncrypt;
    
    /** 连接超时时间 */
    private int mTimeOut = 30000;
    
    /** 输出打印类 */
    private ILog mLog = new Log();
    
    /** 构造函数（单件模式） */
    private HttpConnector()
    {
        // Private so that getInstance is the only way to get an instance.
        super();
    }
    
    /** 获取HttpConnector实例 */
    public static HttpConnector getInstance()
    {
        // Double-checked locking: once the instance exists this test skips the lock, and the
        // volatile field makes the built object visible to other threads.
        if (null == sInstance)
        {
            synchronized (HttpConnector.class)
            {
                // Checked again under the lock because another thread may have created the
                // instance between the first test and taking the lock.
                if (null == sInstance)
                {
                    sInstance = new HttpConnector();
                }
            }
        }
        return sInstance;
    }
    
    public void init(Context context, boolean dataEncrypt)
    {
        // Keeps the application context rather than the one passed in, so this long-lived
        // singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
        
        // A repeat init stops the old queue's dispatchers before replacing it, so two queues do
        // not run side by side.
        if (null != mRequestQueue)
        {
            mRequestQueue.stop();
        }
        
        mRequestQueue = Volley.newRequestQueue(mContext);
        // Volley calls getParams only when it sends the request, so a request already queued reads
        // whatever value this flag holds at that moment.
        mDataEncrypt = dataEncrypt;
    }
    
    /**
     * 同步HTTP 请求
     * @param urlStr 请求URL
     * @param data 请求数据封装类
     * @return 返回数据
     */
    public RequestFuture syncHttpPost(String urlStr, final RequestData data)
    {
        // The future is both the success and the error listener; its get() blocks until one of
        // them fires and yields the raw response string.
        RequestFuture future = RequestFuture.newFuture();
        
        final StringRequest request = new StringRequest(Request.Method.POST, urlStr, future, future)
        {
            /**
             * @return Post请求参数 {@inheritDoc}
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // The superclass result is discarded; the body is always the map built from
                // data.
                super.getParams(); // 内部逻辑
                return getParameters(data);
            }
            
            /**
             * @return HTTP HEAD请求参数 {@inheritDoc}
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                super.getHeaders(); // 内部逻辑
                return getFixHeads();
            }
        };
        
        // Links the future to the request so that cancelling the future can cancel the request.
        future.setRequest(request);
        
        // Timeout of mTimeOut ms (30000 by default), 0 retries and backoff 1, so one attempt of at
        // most 30 s.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(mTimeOut, 0, 1f);
        request.setRetryPolicy(retryPolicy);
        // mRequestQueue is null until init has run, so this call needs init first.
        mRequestQueue.add(request);
        return future;
    }
    
    /**
     * Builds the POST form fields. In plain mode a request serialized as {"m":"x"} becomes k=""
     * and d="{"m":"x"}"; in encrypted mode both fields come from EncryptionService.
     */
    private Map<String, String> getParameters(RequestData reqData)
    {
        Map<String, String> parameters = new HashMap<>();
        String requestStr = JsonUtil.toJson(reqData);
        
        // Logs the plain JSON before any encryption is applied.
        mLog.print(TAG, "req:" + requestStr);
        
        if (mDataEncrypt)
        {
            // Uses the context stored by init, so init must have run before a body is built.
            EncryptionVO mybodyVO = EncryptionService.encrypt(requestStr, mContext);
            parameters.put("k", mybodyVO.getKey());
            parameters.put("d", mybodyVO.getData());
        }
        else
        {
            parameters.put("k", "");
            parameters.put("d", requestStr);
        }
        
        return parameters;
    }
    
    /**
     * Same two fixed headers on every request; the superclass headers are not merged in.
     */
    private Map<String, String> getFixHeads()
    {
        HashMap<String, String> heads = new HashMap<>();
        heads.put("Accept", "application/json");
        heads.put("Content-Type", "application/json; charset=UTF-8");
        return heads;
    }
    
    /**
     * 将给的JSON字符串解析成对应类对象（加密）
     * @param responseStr JSON字符串
     * @return 返回数据 如果解析错误返回NULL
     */
    public ResponseData parseResponseData(String responseStr)
    {
        // The reply is always read as a key/data envelope first; a null envelope makes the whole
        // parse return null.
        EncryptionVO mybodyVO = JsonUtil.fromJson(responseStr, EncryptionVO.class);
        if (null == mybodyVO)
        {
            return null;
        }
        
        String orignalStr = null;
        // The mode must match how the server wrote the reply: encrypted mode decrypts the
        // envelope, plain mode takes its data text as is.
        if (mDataEncrypt)
        {
            orignalStr = EncryptionService.decrypt(mybodyVO, mContext);
        }
        else
        {
            orignalStr = mybodyVO.getData();
        }
        
         // A null result is logged together with the inner string, so the text that failed to
         // parse can be seen.
         ResponseData resp = JsonUtil.fromJson(orignalStr, ResponseData.class);
         mLog.print(TAG, "resp：" + (null == resp ? "nil, orignalStr:" + orignalStr : resp.toString()));
         return resp;
    }
    
    /** 
     * HTTP异步post请求 
     * @param urlStr 请求URL
     * @param reqData 请求数据
     * @param respListener 请求回调
     */
    public void httpPost(String urlStr, final RequestData reqData,
        final IResponseListener respListener)
    {
        // Success and error callbacks below both end in respListener, so the caller gets exactly
        // one callback per request.
        StringRequest request = new StringRequest(Request.Method.POST, urlStr,
            new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response)
                {
                    // A reply that cannot be parsed is turned into a VolleyError, so the listener
                    // sees parse failures and network failures through the same onError.
                    ResponseData respData = parseResponseData(response);
                    
                    if (null == respData)
                    {
                        mLog.print(TAG, LOG_FAILED_PARSE);
                        respListener.onError(new VolleyError(LOG_FAILED_PARSE));
                    }
                    else
                    {
                        // A reply whose isSuccess is false still goes to onResponse; only
                        // transport or parse failures reach onError.
                        mLog.print(TAG, (respData.isSuccess() ? "POST请求结果成功:" : "POST请求结果失败:")
                            + respData.toString());
                        respListener.onResponse(respData);
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError volleyError)
                {
                    // Reached for transport failures such as a timeout under the single-attempt
                    // policy below.
                    mLog.print(TAG, "POST请求失败");
                    respListener.onError(volleyError);
                }
            })
        {
            /**
             * @return Post请求参数 {@inheritDoc}
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                super.getParams(); // 内部逻辑
                return getParameters(reqData);
            }
            
            /**
             * @return HTTP HEAD请求参数 {@inheritDoc}
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                super.getHeaders(); // 内部逻辑
                return getFixHeads();
            }
        };
        
        // Same single-attempt timeout policy as the synchronous path.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(mTimeOut, 0, 1f);
        request.setRetryPolicy(retryPolicy);
        mRequestQueue.add(request);
    }
    
    /**
     * One message shared by the log line and the VolleyError passed to onError.
     */
    private static final String LOG_FAILED_PARSE = "Gson Parse Failed.";
    
}
