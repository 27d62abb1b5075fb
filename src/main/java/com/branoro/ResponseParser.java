package com.branoro;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

/**
 * 泛型类, 将输入流解析为对象.
 *
 * @param <T> the entity to parsed
 */
public abstract class ResponseParser<T> {
    /**
     * 将输入流解析为对象
     *
     * @param inputStream 需要解析的输入流
     * @return 解析结果
     * @throws IOException 读取输入流失败
     * @throws JSONException 对于json 格式来说, 需要捕获这个异常
     */
    public abstract T parse(InputStream inputStream) throws IOException, JSONException;
}
