/*
 * Holds OSS settings injected from properties and exposes them through static methods, which read
 * the instance stored in _this by registerClassInstance. Any call that reads a setting before that
 * runs meets a null _this. The image URL builders chain: the domain plus the key, then an optional
 * compression suffix, then an optional timestamp query.
 */
package com.jz.jar.media.tool;

import com.jz.aliyun.beans.AliyunConfig;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class AliyunBean {
    private static AliyunBean _this;
    @Value("${aliyun.access.key.id}")
    private String accessKeyId;
    @Value("${aliyun.access.key.secret}")
    private String accessSecret;
    @Value("${aliyun.oss.endpoint}")
    private String ossEndpoint;
    @Value("${aliyun.oss.media.bucket}")
    private String ossMediaBucket;
    @Value("${aliyun.oss.screenshot.bucket}")
    private String ossScreenshotBucket;
    @Value("${aliyun.oss.images.bucket}")
    private String ossImagesBucket;
    @Value("${aliyun.oss.images.domain}")
    private String ossImagesDomain;

    /**
     * Publishes this container-built instance to the static methods.
     */
    @PostConstruct
    public void registerClassInstance() {
        _this = this;
    }

    public static AliyunConfig getMediaAliyunConfig() {
        return AliyunConfig.of(_this.ossEndpoint, _this.accessKeyId, _this.accessSecret, _this.ossMediaBucket);
    }

    public static String getImagesUrl(String url, PictureCompress compress) {
        if (null == url) {
            return null;
        }
        String resultUrl = getImagesUrl(url);
        if (null == compress) {
            return resultUrl;
        }
        // Example: key x.png with a compress named small gives domain/x.png!small.
        return resultUrl + "!" + compress.getCompressName();
    }

    public static String getImagesUrl(String url, Long timestamp, PictureCompress compress) {
        String showUrl = getImagesUrl(url, compress);
        if(null==showUrl){
            return null;
        }
        if(null==timestamp){
            return showUrl;
        }
        // The timestamp is appended as a bare query string, e.g. domain/x.png!small?5; a null url
        // returns null before any suffix is added.
        return showUrl+"?" + timestamp;
    }

    public static String getImagesUrl(String url) {
        if (null == url) {
            return null;
        }
        // The key is joined as given, so a key that starts with a slash yields a double slash.
        return _this.ossImagesDomain + "/" + url;
    }
}
