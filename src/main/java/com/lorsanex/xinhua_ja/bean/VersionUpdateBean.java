/*
 * JSON model of the version reply. Its data object holds a version code and name, a content text
 * and a download URL. JsonUtils fills the fields, and this class only reads them.
 */
package com.lorsanex.xinhua_ja.bean;

public class VersionUpdateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int versionCode;
        private String versionName;
        private String content;
        private String downloadUrl;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
