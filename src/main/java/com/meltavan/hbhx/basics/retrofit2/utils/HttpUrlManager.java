package com.meltavan.hbhx.basics.retrofit2.utils;

import com.meltavan.hbhx.basics.retrofit2.HttpUrlUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Description: 动态url
 */

public class HttpUrlManager {
    /**
     * get方式，两个参数，header和params
     *
     * @param url
     * @param params
     * @param headers
     * @param listener
     */
    public static void getWithParamsAndHeaders(String url,
                                               Map<String, Object> params,
                                               Map<String, String> headers,
                                               Observer listener) {
        // Every method here hands its Observable to HttpEmitter.subscribe, so it runs through
        // ASYNC_TRANSFORMER and HttpResultFunction. A null listener leaves errors to the RxJava
        // global handler. HttpUrlUtil builders take the url per call, and headers must be added
        // before build().
        Observable<String> observable = HttpUrlUtil.formBuilder(url, params).setHeaders(headers).build().getParams();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * 传入list
     *
     * @param url
     * @param list
     * @param listener
     */
    public static <T> void postList(String url, List<T> list,
                                    Observer listener) {
        // The list is the whole payload; listBuilder is shared by postList, putList, patchList and
        // optionsList.
        Observable<String> observable = HttpUrlUtil.listBuilder(url, list).build().postJsonBody();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * 传入实体类
     *
     * @param url
     * @param t
     * @param listener
     * @param <T>      可以是任意实体类
     */
    public static <T> void postEntity(String url, T t,
                                      Observer listener) {
        // The entity t can be any object. objectBuilder is shared by post, put, patch and options
        // here.
        Observable<String> observable = HttpUrlUtil.objectBuilder(url, t).build().postJsonBody();
        HttpEmitter.subscribe(observable, listener);
    }


    /**
     * post方式，表单提交
     *
     * @param url
     * @param params
     * @param listener
     */
    public static void postWithParams(String url,
                                      Map<String, Object> params,
                                      Observer listener) {
        // Form params sent with postFormBody(); the same formBuilder also serves get, put, delete, patch
        // and options.
        Observable<String> observable = HttpUrlUtil.formBuilder(url, params).build().postFormBody();
        HttpEmitter.subscribe(observable, listener);
    }


    /**
     * get方式
     *
     * @param url
     * @param params
     * @param listener
     */
    public static void getWithParams(String url,
                                     Map<String, Object> params,
                                     Observer listener) {
        // The same formBuilder as the post variant, with the getParams() request call.
        Observable<String> observable = HttpUrlUtil.formBuilder(url, params).build().getParams();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * put方式，两个参数，header和params
     *
     * @param url
     * @param params
     * @param headers
     * @param listener
     */
    public static void putWithParamsAndHeaders(String url,
                                               Map<String, Object> params,
                                               Map<String, String> headers,
                                               Observer listener) {
        // Headers are set on the builder, before build().
        Observable<String> observable = HttpUrlUtil.formBuilder(url, params).setHeaders(headers).build().putForm();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * put请求，传入list
     *
     * @param url
     * @param list
     * @param listener
     */
    public static <T> void putList(String url, List<T> list,
                                   Observer listener) {
        // List payload with the putJson() request call.
        Observable<String> observable = HttpUrlUtil.listBuilder(url, list).build().putJson();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * put请求，传入实体类
     *
     * @param url
     * @param t
     * @param listener
     * @param <T>      可以是任意实体类
     */
    public static <T> void putEntity(String url, T t, Observer listener) {
        // Object payload with the putJson() request call.
        Observable<String> observable = HttpUrlUtil.objectBuilder(url, t).build().putJson();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * put方式，表单提交
     *
     * @param url
     * @param params
     * @param listener
     */
    public static void putWithParams(String url,
                                     Map<String, Object> params,
                                     Observer listener) {
        // Form params without headers use putForm().
        Observable<String> observable = HttpUrlUtil.formBuilder(url, params).build().putForm();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * delete方式
     *
     * @param url
     * @param params
     * @param listener
     */
    public static void deleteWithParams(String url,
                                        Map<String, Object> params,
                                        Observer listener) {
        // Form params without headers use deleteForm().
        Observable<String> observable = HttpUrlUtil.formBuilder(url, params).build().deleteForm();
        HttpEmitter.subscribe(observable, listener);
    }


    /**
     * 上传图片，url，单个文件
     *
     * @param url
     * @param file
     * @param listener
     */
    public static void uploadFile(String url, File file,
                                  Observer listener) {
        // A single file; uploadFileBuilder takes the url first.
        Observable<String> observable = HttpUrlUtil.uploadFileBuilder(url, file).build().multipartFile();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * 上传图片，url，List文件
     *
     * @param url
     * @param files
     * @param listener
     */
    public static void uploadFiles(String url, List<File> files,
                                   Observer listener) {
        // multiFileBuilder takes the files first and the url second, unlike uploadFileBuilder.
        Observable<String> observable = HttpUrlUtil.multiFileBuilder(files, url).build().multipartUploadFiles();
        HttpEmitter.subscribe(observable, listener);
    }


    /**
     * patch，传入list
     *
     * @param url
     * @param list
     * @param listener
     */
    public static <T> void patchList(String url, List<T> list,
                                     Observer listener) {
        // List payload with the patchJson() request call.
        Observable<String> observable = HttpUrlUtil.listBuilder(url, list).build().patchJson();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * patch请求，传入实体类
     *
     * @param url
     * @param t
     * @param listener
     * @param <T>      可以是任意实体类
     */
    public static <T> void patchEntity(String url, T t, Observer listener) {
        // Object payload with the patchJson() request call.
        Observable<String> observable = HttpUrlUtil.objectBuilder(url, t).build().patchJson();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * patch请求，传入实体类，请求头
     *
     * @param url
     * @param t
     * @param listener
     * @param <T>      可以是任意实体类
     */
    public static <T> void patchEntityWithHeaders(String url, T t,
                                                  Map<String, String> headers,
                                                  Observer listener) {
        // Headers are added to the object builder before build(), and the call is patchJson().
        Observable<String> observable = HttpUrlUtil.objectBuilder(url, t).setHeaders(headers).build().patchJson();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * patch方式，表单提交
     *
     * @param url
     * @param params
     * @param listener
     */
    public static void patchWithParams(String url,
                                       Map<String, Object> params,
                                       Observer listener) {
        // Form params with the patchForm() request call.
        Observable<String> observable = HttpUrlUtil.formBuilder(url, params).build().patchForm();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * post请求,上传json字符串
     *
     * @param url
     * @param json
     * @param listener
     */
    public static void postJson(String url, String json,
                                Observer listener) {
        Observable<String> observable = HttpUrlUtil.jsonBuilder(url, json).build().postRawJson();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * delete方式，两个参数，header和params
     *
     * @param url
     * @param params
     * @param headers
     * @param listener
     */
    public static void deleteWithParamsAndHeaders(String url,
                                                  Map<String, Object> params,
                                                  Map<String, String> headers,
                                                  Observer listener) {
        // Headers are set on the builder, before build().
        Observable<String> observable = HttpUrlUtil.formBuilder(url, params).setHeaders(headers).build().deleteForm();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * option，传入list
     *
     * @param url
     * @param list
     * @param listener
     */
    public static <T> void optionsList(String url, List<T> list,
                                       Observer listener) {
        // List payload with the patchJson() request call (WebApi has no OPTIONS).
        Observable<String> observable = HttpUrlUtil.listBuilder(url, list).build().patchJson();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * option，传入实体类
     *
     * @param url
     * @param t
     * @param listener
     * @param <T>
     */
    public static <T> void optionsEntity(String url, T t, Observer listener) {
        // Object payload with the patchJson() request call (WebApi has no OPTIONS).
        Observable<String> observable = HttpUrlUtil.objectBuilder(url, t).build().patchJson();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * option方式
     *
     * @param url
     * @param params
     * @param listener
     */
    public static void optionsWithParams(String url,
                                         Map<String, Object> params,
                                         Observer listener) {
        // Form params with the patchForm() request call (WebApi has no OPTIONS).
        Observable<String> observable = HttpUrlUtil.formBuilder(url, params).build().patchForm();
        HttpEmitter.subscribe(observable, listener);
    }


}
