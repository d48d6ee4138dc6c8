/*
 * Serializable data holder that describes how one item is handled. It carries an int mode, a URL
 * and its int kind, message codes, destination numbers, public account details, a category list
 * and an original and discounted price. Every member is a plain getter or setter with no checks,
 * so any value, including null, is stored as given. Because the class implements Serializable,
 * Java serialization needs the categories list and each Category inside it to be serializable too,
 * or writing the object throws NotSerializableException.
 */
package com.base.core;

import java.io.Serializable;
import java.util.List;

public class HandleBiz implements Serializable {
    /**
     * The values 0, 1 and 2 sit beside handleType, but nothing in this class checks handleType
     * against them, so any int can be stored.
     */
    public static final int TYPE_URL = 0;
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_SMS = 2;
    /**
     * The values 0 and 1 sit beside urlType in the same way, with no check that urlType holds one
     * of them.
     */
    public static final int URL_TYPE_DOWNLOAD = 0;
    public static final int URL_TYPE_EXTPAGE = 1;
    /**
     * An int field that is never set defaults to 0, so a fresh object reads as handleType 0, the
     * same value as TYPE_URL.
     */
    private int handleType;
    private String commitCode;
    private String destinationNum;
    private boolean isShopScore;
    private String handleTypeDesc;
    private String url;
    private String shopScoreMsgCode;
    private String categoriedMsgCode;
    private String publicId;
    private String publicName;
    /**
     * Holds whatever list the setter was given, so a caller that changes that list later also
     * changes this object's categories.
     */
    private List<Category> categories;
    private String destNum;
    /**
     * Also defaults to 0, the same value as URL_TYPE_DOWNLOAD, until the setter is called.
     */
    private int urlType;
    private String urlTypeDesc;
    /**
     * Both prices are float and read 0.0 until set.
     */
    private float originPrice;
    private float discountPrice;

    public int getHandleType() {
        return handleType;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public String getCommitCode() {
        return commitCode;
    }

    public void setCommitCode(String commitCode) {
        this.commitCode = commitCode;
    }

    public String getDestinationNum() {
        return destinationNum;
    }

    public void setDestinationNum(String destinationNum) {
        this.destinationNum = destinationNum;
    }

    public String getHandleTypeDesc() {
        return handleTypeDesc;
    }

    public void setHandleTypeDesc(String handleTypeDesc) {
        this.handleTypeDesc = handleTypeDesc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShopScore() {
        return isShopScore;
    }

    /**
     * The setter is named setIsShopScore, while the getter is isShopScore.
     */
    public void setIsShopScore(boolean isShopScore) {
        this.isShopScore = isShopScore;
    }

    public String getShopScoreMsgCode() {
        return shopScoreMsgCode;
    }

    public void setShopScoreMsgCode(String shopScoreMsgCode) {
        this.shopScoreMsgCode = shopScoreMsgCode;
    }

    public String getCategoriedMsgCode() {
        return categoriedMsgCode;
    }

    public void setCategoriedMsgCode(String categoriedMsgCode) {
        this.categoriedMsgCode = categoriedMsgCode;
    }

    public String getPublicId() {
        return publicId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public String getPublicName() {
        return publicName;
    }

    public void setPublicName(String publicName) {
        this.publicName = publicName;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public String getDestNum() {
        return destNum;
    }

    public void setDestNum(String destNum) {
        this.destNum = destNum;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getUrlTypeDesc() {
        return urlTypeDesc;
    }

    public void setUrlTypeDesc(String urlTypeDesc) {
        this.urlTypeDesc = urlTypeDesc;
    }

    public float getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(float originPrice) {
        this.originPrice = originPrice;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

}
