/*
 * Sends form parameters to the server by HTTP POST and turns the JSON reply into a result code.
 * Callers add parameters with AddValue, which collect in mNameValuePairs, then call an Execute
 * overload with a method path that is appended to host. The list is kept after the call, so
 * clear() is needed before building a different request. The one-argument Execute sends a
 * URL-encoded form; the two-argument one sends a multipart body that also carries
 * MessageContentInfo items. Both return a JsonResult holding the reply's "result" field or a
 * negative ResultEnum code, and shutDown releases the client's connection manager.
 */
package com.selvanor.kzdriver.trans;

import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ContentType;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;

import java.io.File;
import java.net.SocketException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 一个HTTP编码的类
 *
 */
public class KzHttpPost {
    private static final String CHARSET = "UTF-8";

    /**
     * Read once when the class loads. The method name is concatenated to it with no separator, so
     * host plus method must already form a valid URI, or URI construction throws and the result
     * becomes ResultEnum.Error.
     */
    public static String host = SystemInfo.getServerAddress();

    HttpClient mHttpClient = null;
    /**
     * Holds the parameters in the order they were added. Both Execute overloads read it, and
     * neither clears it.
     */
    List<NameValuePair> mNameValuePairs = null;

    public KzHttpPost(HttpClient httpclient) {
        mNameValuePairs = new ArrayList<NameValuePair>(3);

        mHttpClient = httpclient;
    }

    /**
     * Starts with result -1, the same value as ResultEnum.Error, so any path that never sets it
     * reports a generic error.
     */
    public class JsonResult {
        public JSONObject jsonObject;
        public int result = -1;
    }

    /**
     * 以post方式提交数据
     *
     * @method params 所要请求的方法
     */
    public JsonResult Execute(String method) {
        JsonResult jr = new JsonResult();
        try {
            // A malformed path throws URISyntaxException, which is caught below as
            // ResultEnum.Error.
            URI ss = new URI(host + method);

            HttpParams httpParameters = new BasicHttpParams();
            httpParameters.setParameter("charset", CHARSET);

            HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);

            HttpPost httppost = new HttpPost(ss);
            httppost.addHeader("charset", CHARSET);
            // Each pair becomes a UTF-8 key=value pair of an application/x-www-form-urlencoded
            // body.
            httppost.setEntity(new UrlEncodedFormEntity(mNameValuePairs, CHARSET));

            HttpResponse response = mHttpClient.execute(httppost);
            // A null response leaves jsonObject null and result at -1.
            if (response != null) {
                String strResult = EntityUtils.toString(response.getEntity());
                JSONTokener jsonParser = new JSONTokener(strResult);
                // A reply whose top-level value is not a JSON object fails this cast, and
                // unparsable text throws JSONException. Both are caught below and reported as
                // ResultEnum.Error, not ParseError.
                jr.jsonObject = (JSONObject) jsonParser.nextValue();

                if (jr.jsonObject == null) {
                    jr.result = ResultEnum.ParseError;
                } else {
                    try {
                        // The server's own code is passed through as is, e.g. 0 for Success or -7
                        // for CheckCodeError. A reply without an integer "result" yields
                        // ParseError, while jsonObject still holds the parsed reply.
                        jr.result = jr.jsonObject.getInt("result");
                    } catch (JSONException e) {
                        jr.result = ResultEnum.ParseError;
                        e.printStackTrace();
                    }
                }

            }
        } catch (SocketException e) {
            jr.result = ResultEnum.NetworkError;
            e.printStackTrace();
        } catch (Exception e) {
            jr.result = ResultEnum.Error;
            e.printStackTrace();
        }

        return jr;
    }

    /**
     * 以post方式提交数据
     *
     * @method params 所要请求的方法
     */
    public JsonResult Execute(String method, MessageContentInfo[] mciArray) {
        JsonResult jr = new JsonResult();

        try {
            URI ss = new URI(host + method);

            HttpParams httpParameters = new BasicHttpParams();
            httpParameters.setParameter("charset", CHARSET);

            HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);

            HttpPost httppost = new HttpPost(ss);

            httppost.addHeader("charset", CHARSET);
            MultipartEntity mpEntity = new MultipartEntity();

            // StringBody is built from text, so a null parameter value is sent as an empty field
            // rather than skipped.
            for (int i = 0; i < mNameValuePairs.size(); i++) {
                String value = mNameValuePairs.get(i).getValue();
                if (value == null) {
                    value = "";
                }
                StringBody sb = new StringBody(value, Charset.forName(CHARSET));
                mpEntity.addPart(mNameValuePairs.get(i).getName(), sb);
            }

            // Items are numbered by array index. For example, [Text, Picture] sends
            // ContentCount=2, ContentType0=1 with Content0, and ContentType1=3 with ContentFile1
            // and ContentSmallFile1 when those files exist. An empty or null array adds no
            // ContentCount part.
            if (mciArray != null && mciArray.length > 0) {
                StringBody sb = new StringBody(String.valueOf(mciArray.length));
                mpEntity.addPart("ContentCount", sb);

                for (int i = 0; i < mciArray.length; i++) {
                    sb = new StringBody(String.valueOf(mciArray[i].mContentType));
                    mpEntity.addPart("ContentType" + i, sb);

                    switch (mciArray[i].mContentType) {
                        case ContentType.Voice:
                        case ContentType.Video:
                            File f = new File(mciArray[i].mFileName);
                            // A missing file is skipped without error, so the server sees
                            // ContentTypeN with no ContentFileN. A null mFileName here makes new
                            // File throw, which ends the request as ResultEnum.Error.
                            if (f.exists()) {
                                ContentBody cbFile = new FileBody(f);

                                mpEntity.addPart("ContentFile" + i, cbFile);
                            }
                            break;
                        case ContentType.Picture:
                            // The large and small picture files are handled separately. Either can
                            // be absent, and mContent is not sent for pictures.
                            if (mciArray[i].mFileName != null && !"".equals(mciArray[i].mFileName)) {
                                File f1 = new File(mciArray[i].mFileName);
                                if (f1.exists()) {
                                    ContentBody cbFile = new FileBody(f1);

                                    mpEntity.addPart("ContentFile" + i, cbFile);
                                }
                            }

                            if (mciArray[i].mSmallFileName != null && !"".equals(mciArray[i].mSmallFileName)) {
                                File f2 = new File(mciArray[i].mSmallFileName);
                                if (f2.exists()) {
                                    ContentBody cbSmallFile = new FileBody(f2);

                                    mpEntity.addPart("ContentSmallFile" + i, cbSmallFile);
                                }
                            }
                            break;
                        default:
                            // Every other type, including Text, Location and Streaming, sends
                            // mContent as UTF-8 text.
                            sb = new StringBody(mciArray[i].mContent, Charset.forName(CHARSET));
                            mpEntity.addPart("Content" + i, sb);
                    }
                }
            }

            httppost.setEntity(mpEntity);

            HttpResponse response = mHttpClient.execute(httppost);
            if (response == null) {
                return jr;
            }

            String strResult = EntityUtils.toString(response.getEntity());
            JSONTokener jsonParser = new JSONTokener(strResult);
            jr.jsonObject = (JSONObject) jsonParser.nextValue();

            if (jr.jsonObject == null) {
                jr.result = ResultEnum.ParseError;
            } else {
                try {
                    jr.result = jr.jsonObject.getInt("result");
                } catch (JSONException e) {
                    jr.result = ResultEnum.ParseError;
                    e.printStackTrace();
                }
            }
        } catch (SocketException e) {
            jr.result = ResultEnum.NetworkError;
            e.printStackTrace();
        } catch (Exception e) {
            jr.result = ResultEnum.Error;
            e.printStackTrace();
        }

        return jr;
    }
    /*
       * 清除post的参数
       */

    public void clear() {
        // Must be called between requests on the same instance. Otherwise the earlier parameters
        // are posted again.
        mNameValuePairs.clear();
    }

    /**
     * 添加一个post参数
     *
     * @params key 参数名
     * @params value 参数值
     */
    public void AddValue(String key, String value) {
        // Duplicate keys are not merged; each call adds another field with that name.
        mNameValuePairs.add(new BasicNameValuePair(key, value));
    }

    /**
     * 关闭HttpClient的连接池
     */
    public void shutDown() {
        if (mHttpClient != null) {
            // This shuts down the client's connection manager, so the same HttpClient should not
            // be used for later Execute calls.
            mHttpClient.getConnectionManager().shutdown();
        }
    }
}
