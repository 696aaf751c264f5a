/*
 * Holds device and app details: model, OS version, device id, a value named ptk, app version and
 * language. getDevice and getVer build display strings from the model and version getters, which
 * first remove non-ASCII characters. For example, model "M100" and ocVersion "14" give "M100 /
 * Android 14".
 */
package io.dordabex.android.common.network.model.response;

public class ItemInfo {

    private String model;

    private String ocVersion;

    private String deviceId;

    private String ptk;

    private String version;

    private String lang;

    public ItemInfo() {
    }

    public String getModel() {
        // Removes every character outside 7-bit ASCII, so "Café" becomes "Caf"; null stays null.
        return model != null ? model.replaceAll("[^\\x00-\\x7F]", "") : null;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOcVersion() {
        return ocVersion;
    }

    public void setOcVersion(String ocVersion) {
        this.ocVersion = ocVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPtk() {
        return ptk;
    }

    public void setPtk(String ptk) {
        this.ptk = ptk;
    }

    public String getVersion() {
        // Same ASCII filter as getModel.
        return version != null ? version.replaceAll("[^\\x00-\\x7F]", "") : null;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * A null model or ocVersion appears as the text "null" in the result.
     */
    public String getDevice() {
        return getModel() + " / Android " + getOcVersion();
    }

    /**
     * For example, version "2.1" gives "Android 2.1", and null gives "Android null".
     */
    public String getVer() {
        return "Android " + getVersion();
    }

    @Override
    public String toString() {
        return "ItemInfo{" +
                "model='" + model + '\'' +
                ", ocVersion='" + ocVersion + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", ptk='" + ptk + '\'' +
                ", version='" + version + '\'' +
                ", lang='" + lang + '\'' +
                '}';
    }
}
