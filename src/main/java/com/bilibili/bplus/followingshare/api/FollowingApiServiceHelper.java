/*
 * Uploads one image file in a multipart/form-data POST and parses the JSON reply into a
 * FollowingUploadImageResponse. uploadPublishImage writes each params entry as a text part, then
 * the file part with the type from getMIMEType, then the closing boundary, and reads the body only
 * on HTTP 200 before handing it to parseReposonse. It returns null on a non-200 status, a URL or
 * I/O error, or a reply whose code is not 0, so callers must treat null as failure. The call
 * blocks on the network, and Android rejects network I/O on the main thread.
 */
package com.bilibili.bplus.followingshare.api;

import android.text.TextUtils;

import com.bilibili.bplus.followingshare.api.entity.FollowingUploadImageResponse;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpUtils;

public class FollowingApiServiceHelper {


    /**
     * 根据文件的后缀名获得对应的MIME类型。
     *
     * @param file
     */
    public static String getMIMEType(File file) {

        // A name ending in png gives image/png, .gif gives image/gif, and anything else, jpeg or
        // webp for example, gives image/jpg; the check is case-insensitive, so photo.PNG counts as
        // png.
        String type = "";
        String fName = file.getName();
        /* 按扩展名的类型决定MimeType */
        if (fName.toLowerCase().endsWith("png")) {
            type = "image/png";
        } else if (fName.toLowerCase().endsWith(".gif")) {
            type = "image/gif";
        } else {
            type = "image/jpg";
        }
        return type;
    }

    /**
     * 上传发布页图片到专属接口
     *
     * @param imageFile
     * @param fieldName
     * @param params
     * @return
     */
    public static FollowingUploadImageResponse uploadPublishImage(File imageFile, String fieldName,
                                                                  Map<String, String> params) {
        int BUFFER_SIZE = 1024;
        String NEWLINE = "\r\n";
        // A random UUID serves as the boundary, so it is very unlikely to occur inside the field
        // values or the file bytes.
        String BOUNDARY = UUID.randomUUID().toString();

        byte[] rand = new byte[16];
        new Random().nextBytes(rand);

        String PREFIX = "--", LINE_END = "\r\n";

        FollowingUploadImageResponse responseObject = null;
        try {
            URL url = new URL(HttpUtils.serverUrl("https://upload-api.example/api/v1/image/upload"));

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Read and connect timeouts are each 100 seconds.
            conn.setReadTimeout(100 * 1000);
            conn.setConnectTimeout(100 * 1000);
            conn.setDoInput(true);  // 允许输入流
            conn.setDoOutput(true); // 允许输出流
            conn.setUseCaches(false);  // 不允许使用缓存
            conn.setRequestMethod("POST");
            // 表明客户端期望编码方法为UTF-8
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("connection", "keep-alive");
            // multipart表单，指定分隔符
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // Each entry becomes "--B CRLF, the Content-Disposition line with the key, a blank
            // CRLF, the value, CRLF"; for example key biz with value x writes the header with
            // name="biz", an empty line, then x.
            if (params != null && params.size() > 0) {
                Iterator<String> it = params.keySet().iterator();
                while (it.hasNext()) {
                    StringBuffer sb = new StringBuffer();
                    String key = it.next();
                    String value = params.get(key);
                    sb.append(PREFIX);
                    sb.append(BOUNDARY);
                    sb.append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"")
                            .append(key).append("\"").append(LINE_END);
                    sb.append(LINE_END);
                    sb.append(value);
                    sb.append(LINE_END);
                    dos.write(sb.toString().getBytes());
                }
            }

            // Header of the file part; the raw file bytes follow right after the blank line.
            dos.write(new StringBuffer()
                    .append(PREFIX)
                    .append(BOUNDARY)
                    .append(NEWLINE)
                    .append("Content-Disposition:form-data; name=\"" + fieldName + "\"; filename=\""
                            + imageFile.getName() + "\"" + NEWLINE)
                    .append("Content-Type:" + getMIMEType(imageFile) + NEWLINE)
                    .append(NEWLINE)
                    .toString()
                    .getBytes());

            InputStream inputStream = new FileInputStream(imageFile);
            byte[] buff = new byte[BUFFER_SIZE];
            int len = 0;
            // Copies the file 1024 bytes at a time; read returns -1 at end of file.
            while ((len = inputStream.read(buff)) != -1) {
                dos.write(buff, 0, len);
            }

            inputStream.close();
            // The CRLF ends the file content, and the final delimiter is the boundary followed by
            // a trailing "--".
            dos.write(NEWLINE.getBytes());
            dos.write((PREFIX + BOUNDARY + PREFIX + NEWLINE).getBytes());
            dos.flush();
            // getResponseCode sends the request and blocks until the status line arrives.
            int resCode = conn.getResponseCode();
            if (resCode == HttpURLConnection.HTTP_OK) {
                StringBuffer sb = new StringBuffer();
                // readLine drops the line breaks, and the joined lines are still valid JSON.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                responseObject = parseReposonse(sb.toString());
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseObject;
    }


    /**
     * 网络请求异常
     *
     */
    public class HttpException extends Exception {
    }


    /**
     * 解析上传返回
     *
     * @param response
     **/
    public static FollowingUploadImageResponse parseReposonse(String response) {

        // A null or empty reply gives null; code 0 converts the data object; any other code gives
        // null; a missing code or data field, or malformed JSON, throws a JSONException that is
        // logged, and the method returns null.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    return FollowingUploadImageResponse.json2Object(dataObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return null;
    }
}
