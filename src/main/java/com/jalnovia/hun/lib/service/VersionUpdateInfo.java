/*
 * Data holder for a version-update record in which all eight fields are Strings, each with a
 * matching getter and setter. toString prints every field in declaration order, each value in
 * single quotes.
 */
package com.jalnovia.hun.lib.service;

public class VersionUpdateInfo {

    private String versionId;

    private String downAddress; // 更新包下载地址

    private String publicshTime;

    private String updateType; // 更新类型

    private String updateTips; // 更新提示内容

    /**
     * Kept as text, so ordering versions needs parsing: compared as Strings, "10" sorts before
     * "9".
     */
    private String versionIdLow; // 支持最低版本号

    private String versionType;

    private String showVersion; // 展示版本号

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getDownAddress() {
        return downAddress;
    }

    public void setDownAddress(String downAddress) {
        this.downAddress = downAddress;
    }

    public String getPublicshTime() {
        return publicshTime;
    }

    public void setPublicshTime(String publicshTime) {
        this.publicshTime = publicshTime;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getUpdateTips() {
        return updateTips;
    }

    public void setUpdateTips(String updateTips) {
        this.updateTips = updateTips;
    }

    public String getVersionIdLow() {
        return versionIdLow;
    }

    public void setVersionIdLow(String versionIdLow) {
        this.versionIdLow = versionIdLow;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public String getShowVersion() {
        return showVersion;
    }

    public void setShowVersion(String showVersion) {
        this.showVersion = showVersion;
    }

    /**
     * Unset fields appear as 'null', because string concatenation renders null references as the
     * word null; for example, a missing versionId prints versionId='null'.
     */
    @Override
    public String toString() {
        return "VersionUpdateInfo{" +
                "versionId='" + versionId + '\'' +
                ", downAddress='" + downAddress + '\'' +
                ", publicshTime='" + publicshTime + '\'' +
                ", updateType='" + updateType + '\'' +
                ", updateTips='" + updateTips + '\'' +
                ", versionIdLow='" + versionIdLow + '\'' +
                ", versionType='" + versionType + '\'' +
                ", showVersion='" + showVersion + '\'' +
                '}';
    }
}
