package com.pritatec.www.djjf.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.AbsCallback;
import com.pritatec.www.djjf.bean.ApiResult;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads an ApiConfig.ApiUrls answer into ApiResult with the payload type given, and hands it to
 * onResult on the main thread. A request that gets no usable answer also ends in onResult, as a
 * result that is not ok and whose msg says so, unless the caller overrides onError.
 */
public abstract class ApiCallback<T> extends AbsCallback<ApiResult<T>> {

    private static final Gson gson = new Gson();

    public static final int CODE_OK = 0;

    private final Type resultType;

    public ApiCallback(Type dataType) {
        resultType = TypeToken.getParameterized(ApiResult.class, dataType).getType();
    }

    /**
     * The callers that pass false handle every outcome in onResult, which is what this class does
     * for all callers, so the flag changes nothing here.
     */
    public ApiCallback(Type dataType, boolean handleErrors) {
        this(dataType);
    }

    public abstract void onResult(ApiResult<T> result, Call call, Response response);

    @Override
    public ApiResult<T> parse(Response response) throws Exception {
        ApiResult<T> result = gson.fromJson(response.body().string(), resultType);
        if (result == null) {
            throw new JsonParseException("empty answer");
        }
        result.setOk(result.getCode() == CODE_OK);
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result, Call call, Response response) {
        onResult((ApiResult<T>) result, call, response);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        ApiResult<T> result = new ApiResult<>();
        result.setCode(response != null ? response.code() : -1);
        result.setMsg(response != null ? "服务器异常，请稍后重试" : "网络异常，请检查网络后重试");
        onResult(result, call, response);
    }
}
