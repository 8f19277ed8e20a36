/*
 * Logging sink taking a tag and a message; HttpConnector prints through it.
 */
package com.iflytek.uniform;

/**
 * 记录日志的接口
 */
public interface ILog
{
    public void print(String TAG, String log);
}
