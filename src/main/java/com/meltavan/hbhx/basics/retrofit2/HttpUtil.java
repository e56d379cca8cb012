/*
 * Wraps Retrofit calls behind a builder: each static factory picks a Builder constructor that
 * records a URL plus form params, a JSON string, one file, a file list or a download URL, along
 * with a client from ClientFactory. build() copies those values into an HttpUtil, which asks the
 * client for a WebApi implementation and lays the HttpConfigManager common headers under the
 * request's own headers. Each request method then turns the stored data into a query map, field
 * map, string body or multipart parts, calls the matching WebApi method, and returns its
 * Observable<String>, passed through the configured checker function when one exists. The body
 * builders write Content-Type into the shared headers map, so the map keeps the last Content-Type
 * written on this instance.
 */
package com.meltavan.hbhx.basics.retrofit2;

import com.meltavan.hbhx.basics.retrofit2.client.IClient;
import com.meltavan.hbhx.basics.retrofit2.client.impl.ClientFactory;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * http功能类
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    /**
     * Per-request headers; after construction the common headers sit underneath, and when no
     * common headers exist this is the same map object the Builder held.
     */
    private Map<String, String> headers;
    private String url;
    /**
     * Set only by the postForm, uploadFormFile, uploadFilesWithParams and toBuilder builders, and
     * the postForm and toBuilder ones replace null with an empty map; postForm() and getParams()
     * iterate it without a null check, so they need a builder that set it.
     */
    private Map<String, Object> params;
    private IClient client;
    private boolean useCache;
    /**
     * Set by postObject, postJson and postList; buildJsonBody falls back to params when it is
     * null, while buildRawJsonBody sends it as it is.
     */
    private String json;
    /**
     * Created once in the constructor; some request methods use it and others ask the client for a
     * fresh WebApi on each call.
     */
    private final WebApi api;

    //单文件时使用
    private File file;
    //多文件时使用
    private List<File> files;

    private String downloadUrl;

    /**
     * The static Builder accessors read the builder's private fields; the client must be non-null
     * because the WebApi is created from it right away.
     */
    private HttpUtil(Builder builder){
        headers = Builder.getHeaders(builder);
        params = Builder.getParams(builder);
        url = Builder.getPath(builder);
        client = Builder.getClient(builder);
        useCache = Builder.isUseCache(builder);
        json = Builder.getJson(builder);
        file = Builder.getFile(builder);
        files = Builder.getFiles(builder);
        downloadUrl = Builder.getDownloadUrl(builder);
        api = client.create(WebApi.class);

        //加入通用头
        final Map<String, String> headersCommon = HttpConfigManager.getInstance().getHeaders();
        // Common headers go in first and the builder's second, so per-request values win on
        // duplicate keys: common {token=a, lang=zh} with builder {token=b} gives {token=b,
        // lang=zh}. The merged map is a new HashMap, detached from the builder.
        if (headersCommon != null){
            Map<String, String> headerTotal = new HashMap<>();
            headerTotal.putAll(headersCommon);
            headerTotal.putAll(headers);
            headers = headerTotal;
        }
    }

    /**
     * Holds the request data until build(); every constructor starts with an empty header map and
     * picks a client, and T only types the value that postObject and postList serialize with Gson.
     */
    public static final class Builder<T> {
        private Map<String, String> headers;
        private String path;
        private String json;
        private Map<String, Object> params;
        private IClient client;
        private boolean useCache;

        //单文件时使用
        private File file;
        //多文件时使用
        private List<File> files;

        private String downloadUrl;

        /**
         * Uses ClientFactory.newUploadFileClient, unlike the other constructors, which use
         * getCommonClient; path, params and json stay null.
         */
        private Builder (String downloadUrl){
            headers = new HashMap<>();
            this.client = ClientFactory.newUploadFileClient();
            this.downloadUrl = downloadUrl;
        }

        /**
         * Single-file upload: params stay null, so the multipart methods send only the file part.
         */
        private Builder(String uploadUrl, File file){
            this.path = uploadUrl;
            headers = new HashMap<>();
            this.client = ClientFactory.getCommonClient();
            this.file = file;
        }

        private Builder(List<File> files, String uploadUrl){
            this.path = uploadUrl;
            headers = new HashMap<>();
            this.client = ClientFactory.getCommonClient();
            this.files = files;
        }

        private Builder(List<File> files, Map<String, Object> params, String uploadUrl){
            this.path = uploadUrl;
            this.params = params;
            headers = new HashMap<>();
            this.client = ClientFactory.getCommonClient();
            this.files = files;
        }

        /**
         * Params may be null; the multipart methods skip the parameter loop in that case.
         */
        private Builder(String uploadUrl, Map<String, Object> params, File file){
            this.path = uploadUrl;
            this.params = params;
            headers = new HashMap<>();
            this.client = ClientFactory.getCommonClient();
            this.file = file;
        }

        /**
         * A null map becomes an empty one so postForm(), getParams() and toQueryString can iterate
         * it without a null check.
         */
        private Builder(String url, Map<String, Object> params) {
            this.path = url;
            this.params = null == params ? new HashMap<String, Object>() : params;
            headers = new HashMap<>();
            this.client = ClientFactory.getCommonClient();
        }

        /**
         * The object is turned into JSON here, at build time, so later changes to it are not sent;
         * a null object leaves json null, and buildJsonBody then reads params, which this
         * constructor leaves null.
         */
        private Builder(String url, T object) {
            this.path = url;
            this.json = null == object ? null : new Gson().toJson(object);
            headers = new HashMap<>();
            this.client = ClientFactory.getCommonClient();
        }

        private Builder(String url, String json) {
            this.path = url;
            this.json = json;
            headers = new HashMap<>();
            this.client = ClientFactory.getCommonClient();
        }

        /**
         * A null list gives an empty string rather than null, so buildJsonBody sends an empty JSON
         * body instead of reading params.
         */
        private Builder(String url, List<T> list) {
            this.path = url;
            this.json = null == list ? "" : new Gson().toJson(list);
            headers = new HashMap<>();
            this.client = ClientFactory.getCommonClient();
        }

        /**
         * These static accessors serve the HttpUtil constructor and toBuilder; the static setters
         * return the value they assigned, not the builder.
         */
        public static Map getHeaders(Builder builder){
            return builder.headers;
        }
        public static Map setHeaders(Builder builder, Map headers){
            return builder.headers = headers;
        }

        public static Map getParams(Builder builder){
            return builder.params;
        }
        public static String getPath(Builder builder){
            return builder.path;
        }
        public static IClient getClient(Builder builder){
            return builder.client;
        }
        public static IClient setClient(Builder builder, IClient client){
            return builder.client = client;
        }
        public static boolean isUseCache(Builder builder){
            return builder.useCache;
        }
        public static boolean setUseCache(Builder builder, boolean useCache){
            return builder.useCache = useCache;
        }
        public static String getJson(Builder builder){
            return builder.json;
        }
        public static File getFile(Builder builder){
            return builder.file;
        }
        public static List getFiles(Builder builder){
            return builder.files;
        }
        public static String getDownloadUrl(Builder builder){
            return builder.downloadUrl;
        }

        /**
         * Each call makes a new HttpUtil from the current builder state; when no common headers
         * are configured, all of them share the builder's header map.
         */
        public HttpUtil build() {
            return new HttpUtil(this);
        }

        //构造器连锁调用方法
        public Builder setClient(IClient client){
            // Replaces the client picked by the constructor; it must be set before build(), since
            // the HttpUtil constructor creates its WebApi from it.
            this.client = client;
            return this;
        }
        public Builder setHeaders(Map<String, String> headers){
            // The given map replaces the builder's empty map and must be non-null, because the
            // HttpUtil constructor copies it with putAll when common headers exist.
            this.headers = headers;
            return this;
        }
        public Builder setUseCache(boolean useCache){
            this.useCache = useCache;
            return this;
        }
    }

    /**
     * Rebuilds through the (url, params) constructor, so json, file, files and downloadUrl are not
     * carried over and null params become an empty map; the already merged headers are passed
     * back, and a second build merges the common headers under them again.
     */
    public static Builder toBuilder(HttpUtil httpUtil){
        Builder builder = new Builder(httpUtil.url, httpUtil.params);
        Builder.setHeaders(builder, httpUtil.headers);
        Builder.setClient(builder, httpUtil.client);
        Builder.setUseCache(builder, httpUtil.useCache);
        return builder;
    }
    //构造器静态方法
    public static Builder download(String downloadUrl){
        // This builder sets only downloadUrl, headers and client; downloadCall is the method that
        // reads downloadUrl.
        return new Builder(downloadUrl);
    }
    public static Builder uploadFile(String uploadUrl, File file){
        return new Builder(uploadUrl, file);
    }
    public static <T> Builder postObject(String url, T object) {
        return new Builder(url, object);
    }

    public static Builder postJson(String url, String json) {
        return new Builder(url, json);
    }

    public static <T> Builder postList(String url, List<T> list) {
        return new Builder(url, list);
    }

    public static Builder postForm(String url, Map<String, Object> params) {
        return new Builder(url, params);
    }

    /**
     * formData may be null; multipartUploadWithParams then sends the file alone.
     */
    public static Builder uploadFormFile(String uploadUrl, Map<String, Object> formData, File file){

        return new Builder(uploadUrl, formData, file);
    }

    /**
     * multipartUploadFiles sends these, each under the key "file".
     */
    public static Builder uploadFiles(List<File> files, String uploadUrl){
        return new Builder(files, uploadUrl);
    }

    public static Builder uploadFilesWithParams(List<File> files, Map<String, Object> params, String uploadUrl){
        return new Builder(files, params, uploadUrl);
    }
    /**
     * 接口方法
     */
    public interface WebApi {
        //get
        @GET("{path}")
        Observable<String> getQuery(@HeaderMap Map<String, String> headers,
                                    @Path(value = "path", encoded = true) String path,
                                    @QueryMap Map<String, Object> params);

        //detele
        @HTTP(method = "DELETE", path = "{path}", hasBody = true)
        Observable<String> deleteBody(@HeaderMap Map<String, String> headers,
                                      @Path(value = "path", encoded = true)String path,
                                      @Body RequestBody body);

        //post
        @FormUrlEncoded
        @POST("{path}")
        Observable<String> postForm(@HeaderMap Map<String, String> headers,
                                    @Path(value = "path", encoded = true)String path,
                                    @FieldMap Map<String, Object> params);
        @POST("{path}")
        Observable<String> postBody(@HeaderMap Map<String, String> headers,
                                    @Path(value = "path", encoded = true)String path,
                                    @Body RequestBody body);
        //put
        @PUT("{path}")
        Observable<String> putBody(@HeaderMap Map<String, String> headers,
                                   @Path(value = "path", encoded = true)String path,
                                   @Body RequestBody body);
        //patch
        @PATCH("{path}")
        Observable<String> patchBody(@HeaderMap Map<String, String> headers,
                                     @Path(value = "path", encoded = true)String path,
                                     @Body RequestBody body);

        //uploadPart 对应单个part，uploadParts 对应多个part（文件或参数）
        @Multipart
        @POST("{path}")
        Observable<String> uploadPart(@HeaderMap Map<String, String> headers,
                                    @Path(value = "path", encoded = true) String path,
                                    @Part MultipartBody.Part file);
        /**
         * Each list element becomes its own part of one multipart request, which is how file and
         * text parts travel together.
         */
        @Multipart
        @POST("{path}")
        Observable<String> uploadParts(@HeaderMap Map<String, String> headers,
                                      @Path(value = "path", encoded = true) String path,
                                      @Part List<MultipartBody.Part> parts);

        @Streaming
        @GET
        Call<ResponseBody> downloadStream(@HeaderMap Map<String, String> headers, @Url String url);
    }

    //二进制流文件下载
    public Call<ResponseBody> downloadCall() {
        // Builds a new WebApi instead of reusing api; the merged headers go with the request, and
        // the caller decides whether to execute or enqueue the Call.
        return client.create(WebApi.class).downloadStream(headers, downloadUrl);
    }

    //post
    public Observable<String> postForm() {
        // Null keys or values are dropped before the call, since Retrofit rejects null entries in
        // a @FieldMap; params must be non-null here.
        Map<String, Object> fields = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                fields.put(entry.getKey(), entry.getValue());
            }
        }
        // Unlike postFormBody, this goes through the form-encoded WebApi method, so Retrofit
        // URL-encodes each field.
        final Observable<String> result = client.create(WebApi.class).postForm(headers, url, fields);
        // The checker is read on every call, not at build time. When one is configured it is
        // passed to map; otherwise the observable is returned as is. Every request method below
        // follows this pattern.
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    //json
    public Observable<String> postJsonBody() {
        // Sends json when a builder set it, otherwise params rendered by paramsToJson; the merged
        // headers gain a JSON Content-Type as a side effect.
        final RequestBody body = buildJsonBody();
        final Observable<String> result = api.postBody(headers, url, body);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    /**
     * Never reads params; json must come from postJson, postObject or postList.
     */
    public Observable<String> postRawJson() {
        final RequestBody body = buildRawJsonBody();
        final Observable<String> result = api.postBody(headers, url, body);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    //form
    public Observable<String> postFormBody() {
        // Posts the unencoded key=value&... string from toQueryString with a form Content-Type,
        // through the plain postBody method.
        final RequestBody body = buildFormBody();
        final Observable<String> result = api.postBody(headers, url, body);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    //file & params
    public Observable<String> multipartUploadWithParams(){
        // The file part always comes first under the key "file", then one text part per non-null
        // param via String.valueOf; params {id=7} give a file part followed by id="7". file must
        // be non-null, so this needs the uploadFile or uploadFormFile builder.
        final WebApi webApi = client.create(WebApi.class);
        List<MultipartBody.Part> parts = new ArrayList<>();
        // The media type labels the file part's own body; Retrofit's @Multipart sets the request's
        // multipart Content-Type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        parts.add(part);

        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (key != null && value != null) {
                    MultipartBody.Part param = MultipartBody.Part.createFormData(key, String.valueOf(value));
                    parts.add(param);
                }
            }
        }

         final Observable<String> result = webApi.uploadParts(headers, url, parts);
         if (HttpConfigManager.getInstance().getCheckerFunction() != null){
             return result.map(HttpConfigManager.getInstance().getCheckerFunction());
         }else {
             return result;
         }
    }

    // file only, default formData key is "file"
    public Observable<String> multipartFile() {
        // Sends a single part; any params on the builder are not read by this method.
        final WebApi webApi = client.create(WebApi.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        final Observable<String> result = webApi.uploadPart(headers, url, part);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    // file & params, specify formData key
    public Observable<String> multipartUploadWithParamsKeyed(String formDataKey){
        // Same as multipartUploadWithParams except that the caller chooses the file's form field
        // name.
        final WebApi webApi = client.create(WebApi.class);
        List<MultipartBody.Part> parts = new ArrayList<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(formDataKey, file.getName(), requestBody);
        parts.add(part);

        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (key != null && value != null) {
                    MultipartBody.Part param = MultipartBody.Part.createFormData(key, String.valueOf(value));
                    parts.add(param);
                }
            }
        }
        final Observable<String> result = webApi.uploadParts(headers, url, parts);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    // file only
    public Observable<String> multipartFileKeyed(String formDataKey) {
        // The caller picks the field name; as in multipartFile, params are not sent.
        final WebApi webApi = client.create(WebApi.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(formDataKey, file.getName(), requestBody);

        final Observable<String> result = webApi.uploadPart(headers, url, part);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    // files only, default formData key is "file"
    public Observable<String> multipartUploadFiles(){
        // All files share the key "file", so the server receives a repeated field; a null or empty
        // list adds no parts.
        final WebApi webApi = client.create(WebApi.class);
        List<MultipartBody.Part> parts = new ArrayList<>();

        if (files != null && files.size() > 0) {
            for (File file : files) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                parts.add(part);
            }
        }

        final Observable<String> result = webApi.uploadParts(headers, url, parts);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    //put
    public Observable<String> putForm() {
        // The PUT, DELETE and PATCH methods below reuse the three body builders, so their form,
        // JSON and raw variants build the same bodies as the POST methods.
        final RequestBody body = buildFormBody();
        final Observable<String> result = api.putBody(headers, url, body);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    public Observable<String> putJson() {
        final RequestBody body = buildJsonBody();
        final Observable<String> result = api.putBody(headers, url, body);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    public Observable<String> putRaw() {
        final RequestBody body = buildRawJsonBody();
        final Observable<String> result = api.putBody(headers, url, body);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    //detele
    public Observable<String> deleteForm() {
        // deleteBody is declared with hasBody = true, which lets a DELETE carry the form string.
        final RequestBody body = buildFormBody();
        final Observable<String> result = api.deleteBody(headers, url, body);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    public Observable<String> deleteJson() {
        final RequestBody body = buildJsonBody();
        final Observable<String> result = api.deleteBody(headers, url, body);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    public Observable<String> deleteRaw() {
        final RequestBody body = buildRawJsonBody();
        final Observable<String> result = api.deleteBody(headers, url, body);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    //get
    public Observable<String> getParams() {
        // Retrofit rejects null values in a @QueryMap, so only complete entries are copied; the
        // local map shadows the field, which must be non-null.
        final WebApi webApi = client.create(WebApi.class);
        Map<String, Object> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : this.params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key != null && value != null) {
                params.put(key, value);
            }
        }
        final Observable<String> result = webApi.getQuery(headers, url, params);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    public Observable<String> patchForm() {
        final RequestBody body = buildFormBody();
        final Observable<String> result = api.patchBody(headers, url, body);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    public Observable<String> patchJson() {
        final RequestBody body = buildJsonBody();
        final Observable<String> result = api.patchBody(headers, url, body);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    public Observable<String> patchRaw() {
        final RequestBody body = buildRawJsonBody();
        final Observable<String> result = api.patchBody(headers, url, body);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null){
            return result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }else {
            return result;
        }
    }

    //private
    private String paramsToJson(Map<String, Object> params) {
        // Every value is stored as its String.valueOf text, so numbers and booleans arrive as JSON
        // strings: {n=1, ok=true} becomes {"n":"1","ok":"true"}; null keys or values are dropped.
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            if (key != null && value != null) {
                jsonObject.put(key, String.valueOf(value));
            }
        }
        return jsonObject.toJSONString();
    }

    /**
     * Joins non-null pairs as key=value with & in the map's iteration order and without
     * URL-encoding: {a=1, b=x} gives "a=1&b=x"; null or empty maps give "".
     */
    private static String toQueryString(Map<String, Object> params) {
        if (null == params || params.isEmpty()) return "";
        final int size = params.size();

        List<String> list = new ArrayList<>(size);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            if (key != null && value != null) {
                String str = key + "=" + value;
                list.add(str);
            }
        }

        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s);
            sb.append("&");
        }

        // The loop leaves a trailing '&', cut off here; when every entry was skipped the builder
        // is empty and "" is returned.
        return sb.length() == 0 ? "" : sb.substring(0, sb.length()-1);
    }

    private RequestBody buildJsonBody(){
        // The Content-Type goes into the shared headers map as well as onto the body, so it stays
        // there for later calls on this instance.
        headers.put("Content-Type", "application/json; charset=UTF-8");
        // When json is null, params must be non-null, since paramsToJson iterates it.
        String json1 = null == json ? paramsToJson(params) : json;
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json1);
    }

    private RequestBody buildRawJsonBody(){
        headers.put("Content-Type", "application/json; charset=UTF-8");
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);
    }

    private RequestBody buildFormBody() {
        // Overwrites any JSON Content-Type an earlier call on this instance left in the headers.
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        String formBodyStr = toQueryString(params);
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), formBodyStr);
    }
}
