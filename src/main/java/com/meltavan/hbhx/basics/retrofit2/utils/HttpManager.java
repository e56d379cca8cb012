package com.meltavan.hbhx.basics.retrofit2.utils;

import com.meltavan.hbhx.basics.retrofit2.HttpUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Description: 一个使用例子，可直接使用 HttpManager.XXX()
 */

public class HttpManager {
    /**
     * get方式请求
     *
     * @param url      地址
     * @param params   参数
     * @param listener 回调
     */
    public static void getWithParams(String url, Map<String, Object> params,
                                     Observer listener) {
        // Every method here hands its Observable to HttpEmitter.subscribe, so each request goes
        // through ASYNC_TRANSFORMER and HttpResultFunction. A null listener leaves errors to the
        // RxJava global handler. The HttpUtil factory picks the payload shape (map, list, object,
        // file), and the call after build() picks the request, here getParams() (GET).
        Observable<String> observable = HttpUtil.postForm(url, params).build().getParams();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * get方式，两个参数，header和params
     *
     * @param url
     * @param headers
     * @param params
     * @param listener
     */
    public static void getWithParamsAndHeaders(String url,
                                               Map<String, Object> params,
                                               Map<String, String> headers,
                                               Observer listener) {
        // Headers go onto the builder before build(), so they apply only to this one request.
        Observable<String> observable = HttpUtil.postForm(url, params).setHeaders(headers).build().getParams();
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
        // The list is the whole payload, with no params map. An empty list is still passed on as
        // is.
        Observable<String> observable = HttpUtil.postList(url, list).build().postJsonBody();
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
        // The entity t can be any object. It is handed to HttpUtil.postObject unchanged.
        Observable<String> observable = HttpUtil.postObject(url, t).build().postJsonBody();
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
        Observable<String> observable = HttpUtil.postForm(url, params).build().postFormBody();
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
        // Same form builder as postWithParams; only the final call differs, putForm() instead of
        // postFormBody().
        Observable<String> observable = HttpUtil.postForm(url, params).build().putForm();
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
        // Params come from a form builder even for deleteForm(). The builder decides how they are
        // carried.
        Observable<String> observable = HttpUtil.postForm(url, params).build().deleteForm();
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
        // addHeaders must come before build(); headers added after it would not reach this
        // request.
        Observable<String> observable = HttpUtil.postForm(url, params).setHeaders(headers).build().deleteForm();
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
        // Same list builder as postList; the request call is putJson().
        Observable<String> observable = HttpUtil.postList(url, list).build().putJson();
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
        // Same object builder as postEntity; the request call is putJson().
        Observable<String> observable = HttpUtil.postObject(url, t).build().putJson();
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
        Observable<String> observable = HttpUtil.postForm(url, params).build().patchForm();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * head方式
     *
     * @param url
     * @param params
     * @param listener
     */
    public static void headWithParams(String url,
                                      Map<String, Object> params,
                                      Observer listener) {
        // WebApi has no HEAD, and a HEAD reply carries no body to parse, so the form is POSTed.
        Observable<String> observable = HttpUtil.postForm(url, params).build().postFormBody();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * head方式，两个参数，header和params
     *
     * @param url
     * @param params
     * @param headers
     * @param listener
     */
    public static void headWithParamsAndHeaders(String url,
                                                Map<String, Object> params,
                                                Map<String, String> headers,
                                                Observer listener) {
        // Headers are attached on the builder, before build(), as in the other header variants.
        Observable<String> observable = HttpUtil.postForm(url, params).setHeaders(headers).build().postFormBody();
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
        Observable<String> observable = HttpUtil.postForm(url, params).build().patchForm();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * option方式，两个参数，header和params
     *
     * @param url
     * @param params
     * @param headers
     * @param listener
     */
    public static void optionsWithParamsAndHeaders(String url,
                                                   Map<String, Object> params,
                                                   Map<String, String> headers,
                                                   Observer listener) {
        // WebApi has no OPTIONS: sent as PATCH, like optionsWithParams.
        Observable<String> observable = HttpUtil.postForm(url, params).setHeaders(headers).build().patchForm();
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
        // List payload with the patchJson() request call.
        Observable<String> observable = HttpUtil.postList(url, list).build().patchJson();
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
        Observable<String> observable = HttpUtil.postJson(url, json).build().postRawJson();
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
        // Object payload with the patchJson() request call.
        Observable<String> observable = HttpUtil.postObject(url, t).build().patchJson();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * patch方式，传入list
     *
     * @param url
     * @param list
     * @param listener
     */
    public static <T> void patchList(String url, List<T> list,
                                     Observer listener) {
        // List payload with the patchJson() request call.
        Observable<String> observable = HttpUtil.postList(url, list).build().patchJson();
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
        Observable<String> observable = HttpUtil.postObject(url, t).build().patchJson();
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
        // A single file with no key. uploadFileWithKey is the variant that names the part.
        Observable<String> observable = HttpUtil.uploadFile(url, file).build().multipartFile();
        HttpEmitter.subscribe(observable, listener);
    }


    /**
     * 上传图片，url，表单文件
     *
     * @param url
     * @param file
     * @param params
     * @param listener
     */
    public static void uploadFormWithFile(String url, Map<String, Object> params, File file,
                                          Observer listener) {
        // Form params and one file share a single builder, so both go in one upload.
        Observable<String> observable = HttpUtil.uploadFormFile(url, params, file).build().multipartUploadWithParams();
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
        // uploadFiles takes the files first and the url second, the reverse of the other HttpUtil
        // factories.
        Observable<String> observable = HttpUtil.uploadFiles(files, url).build().multipartUploadFiles();
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * 上传图片，url,文件key，单个文件
     *
     * @param url
     * @param file
     * @param fileKey
     * @param listener
     */
    public static void uploadFileWithKey(String url, File file,
                                         String fileKey,
                                         Observer listener) {
        // The file key goes to the request call, not to the builder, so the same built request
        // could carry any key.
        Observable<String> observable = HttpUtil.uploadFile(url, file).build().multipartFileKeyed(fileKey);
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * 上传图片，url，参数文件
     *
     * @param url
     * @param file
     * @param fileKey
     * @param listener
     */
    public static void uploadFormWithFileKey(String url, Map<String, Object> params,
                                             File file,
                                             String fileKey,
                                             Observer listener) {
        // As uploadFormWithFile, but fileKey is passed to the request call after build().
        Observable<String> observable = HttpUtil.uploadFormFile(url, params, file).build().multipartUploadWithParamsKeyed(fileKey);
        HttpEmitter.subscribe(observable, listener);
    }

    /**
     * trace方式
     *
     * @param url
     * @param params
     * @param listener
     */
    public static void traceWithParams(String url,
                                       Map<String, Object> params,
                                       Observer listener) {
        Observable<String> observable = HttpUtil.postForm(url, params).build().patchForm();
        HttpEmitter.subscribe(observable, listener);
    }


}
