/*
 * Sends a request as JSON through LogicInterface.rpc_call and turns the JSON reply into a Model.
 * In the callback style, a subclass fixes the reply type through its generic argument and calls
 * excute. It then receives either onSuccess with the parsed reply or onError with ERROR_CONVERT.
 * The static query makes the same call synchronously and returns the parsed reply or null.
 */
package com.lanvilio.vcm.logic.util;

import android.text.TextUtils;

import com.lanvilio.base.util.YLog;
import com.lanvilio.gson.JsonSyntaxException;
import com.lanvilio.vcm.logic.common.Model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import nortaDex.LogicInterface;

public abstract class LogicTask<ResponseModel extends Model>{
    public final static String TAG = "LogicTask";

    public static final int ERROR_NONE = 0;
    public static final int ERROR_CONVERT = -1;

    private boolean success = false;
    private Class<ResponseModel> responseModelClass;

    /**
     * The object must be a direct subclass that names a concrete class as the argument, for
     * example new LogicTask<SearchMemberInfoListResponse>() {...}. With a raw subclass or a
     * type-variable argument, one of the casts throws ClassCastException.
     */
    public LogicTask(){
        // The response type is taken from the subclass's generic argument
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        responseModelClass = (Class) params[0];
    }

    public abstract <RequestModel extends Model> void onSuccess(ResponseModel response);

    public void onError(int errorCode){
        YLog.i(TAG, responseModelClass.getSimpleName() + " : " + errorCode);
    }

    @SuppressWarnings("rawtypes")
    public <RequestModel extends Model> void excute(RequestModel request) {
        try {
            String request_string = YSonUtil.convertModel2Json(request);
            YLog.i(TAG, "request:" + request_string);
            String response_string = LogicInterface.rpc_call(request_string);
            YLog.i(TAG, "response:" + request.getClass().getName()  + " - " + response_string);
            ResponseModel response = YSonUtil.convertJson2Model(response_string, responseModelClass);
            success = true;
            onSuccess(response);
        } catch (JsonSyntaxException e) {
            success = false;
            onError(ERROR_CONVERT);
        }  catch (Exception e) {
            success = false;
            onError(ERROR_CONVERT);
        }
    }

    public static <ResponseModel extends Model> ResponseModel query(Object request, Class<ResponseModel> response){
        try {
            String request_string = YSonUtil.convertModel2Json(request);
            long time = System.currentTimeMillis();
            String reponse_string = LogicInterface.rpc_call(request_string);
            YLog.i(TAG, request.getClass().getSimpleName() + "(use "+(System.currentTimeMillis()-time)+"ms) ");
            // Example: a reply of "NULL" lowercases to "null" and returns null without parsing. A
            // null result therefore stands for no reply, bad JSON or any exception alike.
            if(!TextUtils.isEmpty(reponse_string) && !"null".equals(reponse_string.toLowerCase())){
                return YSonUtil.convertJson2Model(reponse_string, response);
            }
            return null;
        } catch (JsonSyntaxException e) {
            YLog.i(TAG, response.getSimpleName() + " : json convert error ! ");
        } catch (Exception e) {
            YLog.i(TAG, response.getSimpleName() + " : error ");
        }
        return null;
    }
}
