// Stand-in for the maker's aliyun library: the OSS settings AliyunBean hands on.
package com.jz.aliyun.beans;

public class AliyunConfig {
    private String endpoint;
    private String accessKeyId;
    private String accessKeySecret;
    private String bucket;

    public static AliyunConfig of(String endpoint, String accessKeyId, String accessKeySecret, String bucket) {
        AliyunConfig config = new AliyunConfig();
        config.endpoint = endpoint;
        config.accessKeyId = accessKeyId;
        config.accessKeySecret = accessKeySecret;
        config.bucket = bucket;
        return config;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucket() {
        return bucket;
    }
}
