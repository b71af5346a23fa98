/*
 * Carries an upgrade's URL and version string, both stored as given with no validation.
 */
package com.app.sister.bean.upgrade;

public class UpgradeLogBean {
    private String UpgradeUrl;

    public String getUpgradeUrl() {
        return UpgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        UpgradeUrl = upgradeUrl;
    }

    public String getUpgradeVersion() {
        return UpgradeVersion;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        UpgradeVersion = upgradeVersion;
    }

    /**
     * Declared below its accessors, but still an ordinary instance field.
     */
    private String UpgradeVersion;
}
