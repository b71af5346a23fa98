package com.app.sister.bean.user;

/**
 * 服务器上的最新版本，VersionNo 为整数版本号（与 versionCode 比较）
 */
public class JsonVersion {

    /**
     * Kept as a string, so it must be parsed to an int before it is compared.
     */
    private String VersionNo;

    public String getVersionNo() {
        return VersionNo;
    }
}
