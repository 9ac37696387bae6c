/*
 * Declares login, password reset, privacy and arbitrary-URL calls as RxJava Observables. String
 * results need a scalars converter on the Retrofit instance.
 */
package cn.com.evberia.intelligencepartybuilding.network;

import cn.com.evberia.intelligencepartybuilding.bean.BaseBean;
import cn.com.evberia.intelligencepartybuilding.bean.LoginTokenBean;
import cn.com.evberia.intelligencepartybuilding.bean.RequestBean.User;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface TokenApiConfig {
    /**
     * 从后台返回的JSON判断用户是否登录成功
     */
    @POST("user/login")
    Observable<LoginTokenBean> getLoginToken(@Body User mUser);

    @POST("setPsw/editPsw")
    Observable<BaseBean> ForgetPassword(@Body RequestBody appBody);

    /**
     * Sends a GET to the caller's full URL, or to a path relative to the base URL, and returns the
     * body as text.
     */
    @GET
    Observable<String> getErrorImage(@Url String url);

    @POST("userPrivacy")
    Observable<String> getUserPrivacy(@Body RequestBody requestBody);

    @POST("userPrivacyPut")
    Observable<String> getUserPrivacyPut(@Body RequestBody requestBody);

}
