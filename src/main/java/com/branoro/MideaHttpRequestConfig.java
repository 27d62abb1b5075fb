/*
 * Holds the HTTP request settings (context, signing values and server type) and, for each server
 * type, the response codes that mean a token is invalid. getTokenInvalidCodes picks the list that
 * matches serverType and adds the code configured in GlobalConfig to it.
 */
package com.branoro;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MideaHttpRequestConfig {
    public List<Integer> masTokenCodeList = new ArrayList<>();
    public List<Integer> openTokenCodeList = new ArrayList<>();
    public List<Integer> obmTokenCodeList = new ArrayList<>();
    public List<Integer> oemTokenCodeList = new ArrayList<>();
    public Context context;

    public String signSecret;

    public String signKey;

    public ClientRegistry.ClientType serverType;

    /**
     * Only the MAS and OPEN lists get built-in codes; the OBM and OEM lists start empty and hold
     * only what getTokenInvalidCodes adds.
     */
    public MideaHttpRequestConfig() {
        masTokenCodeList.add(40002);
        masTokenCodeList.add(40001);
        openTokenCodeList.add(401);
    }

    /**
     * Returns the token-invalid error codes of the configured server type,
     * adding the configured error code when one is set.
     */
    public final List<Integer> getTokenInvalidCodes() {
        if (serverType == ClientRegistry.ClientType.Type_MAS) {
            // A tokenInvalidErrorCode of 0 means no code is configured, so nothing is added; the
            // returned list is the field itself, so callers see and share its contents.
            if (GlobalConfig.getInstance().config.tokenInvalidErrorCode != 0) {
                masTokenCodeList.add(GlobalConfig.getInstance().config.tokenInvalidErrorCode);
            }
            return masTokenCodeList;
        } else if (serverType == ClientRegistry.ClientType.Type_OPEN) {
            if (GlobalConfig.getInstance().config.tokenInvalidErrorCode != 0) {
                openTokenCodeList.add(GlobalConfig.getInstance().config.tokenInvalidErrorCode);
            }
            return openTokenCodeList;
        } else if (serverType == ClientRegistry.ClientType.Type_OEM) {
            if (GlobalConfig.getInstance().config.tokenInvalidErrorCode != 0) {
                oemTokenCodeList.add(GlobalConfig.getInstance().config.tokenInvalidErrorCode);
            }
            return oemTokenCodeList;
        } else if (serverType == ClientRegistry.ClientType.Type_OBM) {
            if (GlobalConfig.getInstance().config.tokenInvalidErrorCode != 0) {
                obmTokenCodeList.add(GlobalConfig.getInstance().config.tokenInvalidErrorCode);
            }
            return obmTokenCodeList;
        }
        // A null serverType, or any other client type, gets a new empty list that is not tied to
        // any field.
        return new ArrayList<>();
    }


    /**
     * The lists are printed with their current contents, including any codes appended by
     * getTokenInvalidCodes.
     */
    @Override
    public final String toString() {
        return "MideaHttpRequestConfig{" +
                "mContext=" + context +
                ", mSignSecret='" + signSecret + '\'' +
                ", mSignKey='" + signKey + '\'' +
                ", serverType=" + serverType +
                ", masTokenCodeList=" + masTokenCodeList +
                ", openTokenCodeList=" + openTokenCodeList +
                ", obmTokenCodeList=" + obmTokenCodeList +
                ", oemTokenCodeList=" + oemTokenCodeList +
                '}';
    }
}
