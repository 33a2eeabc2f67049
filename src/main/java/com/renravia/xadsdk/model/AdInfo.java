/*
 * Ad record persisted through LitePal. It carries ad metadata, target URLs, country strings and an
 * optional cached picture. The ad views write it back with save() or update(getId()), mostly to
 * store the clicked flag. The picture bytes are decoded elsewhere with BitmapUtils.bytesToBitmap,
 * and null or empty bytes mean no picture is cached, which sends the views to contentUrl instead.
 * Records are ordered by adPriority, and getContent/setContent are a second name for appContent.
 */
package com.renravia.xadsdk.model;

import androidx.annotation.NonNull;

import org.litepal.crud.LitePalSupport;

public class AdInfo extends LitePalSupport implements Comparable<AdInfo> {
    /**
     * Row id; the views pass it to update(...) so that the stored row for this ad is rewritten
     * after a click.
     */
    private long id;

    private int adID;
    private int adType;
    private int adFreq;
    private int adPriority;
    private String appId;
    private String appName;
    private String appContent;
    private String marketUrl;
    private String contentUrl;
    private String countryFilter;
    private String countryTarget;
    /**
     * Encoded image bytes. SplashAdView fills them from contentUrl and saves them, and a null or
     * empty array sends display code down the URL path.
     */
    private byte[] pic;
    /**
     * Set to true by each view's click handler just before the record is written back.
     */
    private boolean clicked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAdID() {
        return adID;
    }

    public void setAdID(int adID) {
        this.adID = adID;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdFreq() {
        return adFreq;
    }

    public void setAdFreq(int adFreq) {
        this.adFreq = adFreq;
    }

    public int getAdPriority() {
        return adPriority;
    }

    public void setAdPriority(int adPriority) {
        this.adPriority = adPriority;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppContent() {
        return appContent;
    }

    public void setAppContent(String appContent) {
        this.appContent = appContent;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getCountryFilter() {
        return countryFilter;
    }

    public void setCountryFilter(String countryFilter) {
        this.countryFilter = countryFilter;
    }

    public String getCountryTarget() {
        return countryTarget;
    }

    public void setCountryTarget(String countryTarget) {
        this.countryTarget = countryTarget;
    }

    public byte[] getPic() {
        return pic;
    }

    public void setPic(byte[] pic) {
        this.pic = pic;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public String getContent() {
        return appContent;
    }

    public void setContent(String content) {
        this.appContent = content;
    }

    @Override
    public String toString() {
        // The picture is reported only as present or absent, so printing never dumps the byte
        // array.
        return "AdInfo{" +
                "id=" + id +
                ", adID=" + adID +
                ", adType=" + adType +
                ", adFreq=" + adFreq +
                ", adPriority=" + adPriority +
                ", appId='" + appId +
                ", appName='" + appName +
                ", appContent='" + appContent +
                ", marketUrl='" + marketUrl + '\'' +
                ", contentUrl='" + contentUrl + '\'' +
                ", countryFilter=" + countryFilter +
                ", countryTarget=" + countryTarget +
                ", clicked=" + clicked +
                ", pic exit =" + (pic != null) +
                '}' + "\n";
    }

    @Override
    public int compareTo(@NonNull AdInfo adInfo) {
        // Ascending by priority: priorities 3 and 5 give 3 - 5 = -2, so the priority-3 ad sorts
        // first.
        return this.getAdPriority() - adInfo.getAdPriority();
    }
}
