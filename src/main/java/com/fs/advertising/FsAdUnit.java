/*
 * Holds the description of one ad unit: its type, placement, provider, block and native template
 * ids, a list of child units and a list of key-value extra params. Setters store values exactly as
 * given. getType and getProviderName substitute the Unknown label for missing values, and
 * getProviderName builds a readable "network type" label from the provider id and type.
 */
package com.fs.advertising;

import android.text.TextUtils;

import java.util.ArrayList;

/***
 * Рекламный блок
 */

public class FsAdUnit {
    /**
     * Fallback label returned by getType for a null type, and used by getProviderName for either
     * half of the label it cannot resolve.
     */
    public static final String UNKNOWN_TYPE = "Unknown";

    private String mType;

    private String mPlacementId;

    private String mProviderId;

    private String mBlockId;

    private String mNativeTemplateId;

    private ArrayList<FsAdUnitParam> mExtraParams;

    private ArrayList<FsAdUnit> mChildren;

    /**
     * Both lists start empty, so getChildren never returns null.
     */
    public FsAdUnit() {
        mExtraParams = new ArrayList<>();
        mChildren = new ArrayList<>();
    }

    public String getType() {
        // Only null is replaced; an empty string passed to setType is returned unchanged.
        return mType == null ? UNKNOWN_TYPE : mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public String getProviderId() {
        return mProviderId;
    }

    public void setProviderId(String providerId) {
        mProviderId = providerId;
    }

    public String getBlockId() {
        return mBlockId;
    }

    public void setBlockId(String blockId) {
        mBlockId = blockId;
    }

    public String getNativeTemplateId() {
        return mNativeTemplateId;
    }

    public void setNativeTemplateId(String nativeTemplateId) {
        mNativeTemplateId = nativeTemplateId;
    }

    /**
     * Returns the live list, so callers add or remove children on this unit directly.
     */
    public ArrayList<FsAdUnit> getChildren() {
        return mChildren;
    }

    /**
     * Joins a network name and a type label with a space. For example, provider id "99" and type
     * "video" match no case, so the result is "99 Unknown". With both fields null or empty the
     * result is "Unknown Unknown".
     */
    public String getProviderName() {
        String network = UNKNOWN_TYPE;
        String type = UNKNOWN_TYPE;

        // A listed numeric id becomes its network name, and any other non-empty id is used as the
        // network name unchanged.
        if (!TextUtils.isEmpty(mProviderId)) {
            switch (mProviderId) {
                case "1":
                    network = "Yandex";
                    break;
                case "17":
                    network = "Double";
                    break;
                case "2":
                    network = "MyTarget";
                    break;
                case "20":
                    network = "Admob";
                    break;
                case "23":
                    network = "Facebook";
                    break;
                case "24":
                    network = "MoPub";
                    break;
                case "36":
                    network = "Unity";
                    break;
                case "37":
                    network = "AppLovin";
                    break;
                case "38":
                    network = "IronSource";
                    break;
                case "39":
                    network = "AdColony";
                    break;
                case "46":
                    network = "Garrera";
                    break;
                default:
                    network = mProviderId;
                    break;
            }
        }

        // Reads mType directly rather than getType. An unmatched type keeps the Unknown label
        // instead of showing the raw value.
        if (!TextUtils.isEmpty(mType)) {
            switch (mType) {
                case "native":
                    type = "Native";
                    break;
                case "interstitial":
                    type = "Interstitial";
                    break;
                case "rewarded":
                    type = "Rewarded";
                    break;
                case "banner":
                    type = "Banner";
                    break;
            }
        }

        return network + " " + type;
    }

    /**
     * Key-value pair for a unit's extra params; both fields are mutable and may be null.
     */
    public static class FsAdUnitParam {
        private String mKey;

        private String mValue;

        public FsAdUnitParam(String key, String value) {
            mKey = key;
            mValue = value;
        }

        public String getKey() {
            return mKey;
        }

        public void setKey(String key) {
            mKey = key;
        }

        public String getValue() {
            return mValue;
        }

        public void setValue(String value) {
            mValue = value;
        }
    }
}
