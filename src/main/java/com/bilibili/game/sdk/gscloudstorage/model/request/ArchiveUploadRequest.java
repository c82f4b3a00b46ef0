/*
 * Builds the multipart form POST that uploads one archive file to /storage/uploadStorage together
 * with its name, description, time, size, MD5 and game version. The constructors take one base URL
 * or a list, set the path and probe path, and store every value as given; nothing here checks that
 * the size or MD5 match the file. buildRequestBody assembles the form, including the file part,
 * and generateRequest passes it to PostRequest.buildRequest.
 */
package com.bilibili.game.sdk.gscloudstorage.model.request;

import com.http.lib.request.PostRequest;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import unnamed.ArchiveConfig;

public class ArchiveUploadRequest extends PostRequest {

    public String gameId;

    public String userId;

    public String accessToken;

    public String channelId;

    public Map<String,String> extParams;

    public String archiveName;

    public String archiveDesc;

    public long archiveTime;

    /**
     * Sent as a decimal string, so 2048 goes out as "2048"; archiveTime is sent the same way.
     */
    public long archiveSize;

    public String gameVersion;

    public File archiveFile;

    /**
     * Passed through as given and never computed from archiveFile here.
     */
    public String archiveMd5;


    public ArchiveUploadRequest(String baseUrl, String gameId, String userId, String accessToken,
                                String channelId, Map<String, String> extParams, String archiveName,
                                String archiveDesc, long archiveTime, long archiveSize,
                                String gameVersion, File file, String md5) {
        super(baseUrl);
        setRequestPath("/storage/uploadStorage");
        setProbePath(ArchiveConfig.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.extParams = extParams;
        this.archiveName = archiveName;
        this.archiveDesc = archiveDesc;
        this.archiveTime = archiveTime;
        this.archiveSize = archiveSize;
        this.gameVersion = gameVersion;
        this.archiveFile = file;
        this.archiveMd5 = md5;
    }

    public ArchiveUploadRequest(List<String> baseUrlList, String gameId, String userId, String accessToken,
                                String channelId, Map<String, String> extParams, String archiveName,
                                String archiveDesc, long archiveTime, long archiveSize,
                                String gameVersion, File file, String md5) {
        super(baseUrlList);
        setRequestPath("/storage/uploadStorage");
        setProbePath(ArchiveConfig.PROBE_PATH);
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.extParams = extParams;
        this.archiveName = archiveName;
        this.archiveDesc = archiveDesc;
        this.archiveTime = archiveTime;
        this.archiveSize = archiveSize;
        this.gameVersion = gameVersion;
        this.archiveFile = file;
        this.archiveMd5 = md5;
    }

    @Override
    public RequestBody buildRequestBody() {
        // requestId is a new UUID on each call. The file part uses archiveName as its filename and
        // application/zip as its type, and OkHttp reads the file's contents only when the body is
        // written, so the file must still exist until the request is sent.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("requestId", UUID.randomUUID().toString())
                .addFormDataPart("gameId", gameId)
                .addFormDataPart("userId", userId)
                .addFormDataPart("accessToken", accessToken)
                .addFormDataPart("channelId", channelId)
                .addFormDataPart("archiveName", archiveName)
                .addFormDataPart("archiveDesc", archiveDesc)
                .addFormDataPart("archiveTime", String.valueOf(archiveTime))
                .addFormDataPart("archiveSize", String.valueOf(archiveSize))
                .addFormDataPart("multipartFile", archiveName, RequestBody.create(
                        MediaType.parse("application/zip"), archiveFile))
                .addFormDataPart("archiveMd5", archiveMd5)
                .addFormDataPart("gameVersion", gameVersion);

        // The map becomes a JSON object string, e.g. {slot=2} as {"slot":"2"}; if that throws, the
        // upload still goes out without an ext part.
        if(extParams != null) {
            try {
                JSONObject jsonExt = new JSONObject(extParams);
                builder.addFormDataPart("ext", jsonExt.toString());
            } catch (Exception e) {

            }
        }

        return builder.build();
    }

    /**
     * Each call builds a new body with a new requestId, and that body reads archiveFile again when
     * it is sent.
     */
    public Request generateRequest() {
        return super.buildRequest(buildRequestBody());
    }
}
