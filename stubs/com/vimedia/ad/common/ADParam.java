/* Stand-in for the host ad framework: one ad request, recording what the adapter reports for the host to read back. */
package com.vimedia.ad.common;

import android.util.Log;

import com.vimedia.ad.nat.NativeAdData;

import java.util.ArrayList;
import java.util.List;

public class ADParam {

    private static final String TAG = "ADParam";
    private static final List<String> splashEvents = new ArrayList<>();

    public enum EVENTStatus { LOADSUCC, LOADFAIL, CLICKED, CLOSE }

    private final int id;
    private final String type;
    private final String code;
    private final List<String> statuses = new ArrayList<>();
    private String errorCode;
    private String errorMessage;
    private NativeAdData nativeData;
    private int clicks;

    /** type is "splash" or "msg" (native). */
    public ADParam(int id, String type, String code) {
        this.id = id;
        this.type = type;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    private void record(String status) {
        statuses.add(status);
        Log.i(TAG, id + " " + status);
    }

    private void recordFail(String status, String code, String message) {
        errorCode = code;
        errorMessage = message;
        record(status + " " + code + " " + message);
    }

    public void setStatusLoadSuccess() {
        record("loadSuccess");
    }

    public void setStatusLoadFail(String code, String message) {
        recordFail("loadFail", code, message);
    }

    public void setNativeDataLoadSuccess(NativeAdData data) {
        nativeData = data;
        record("loadSuccess");
    }

    public void onADShow() {
        record("show");
    }

    public void openSuccess() {
        record("openSuccess");
    }

    public void openFail(String code, String message) {
        recordFail("openFail", code, message);
    }

    public void onClicked() {
        clicks++;
        Log.i(TAG, id + " clicked");
    }

    public void setStatusClosed() {
        record("closed");
    }

    /** The statuses in the order they were reported. */
    public List<String> getStatuses() {
        return statuses;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public NativeAdData getNativeData() {
        return nativeData;
    }

    public int getClicks() {
        return clicks;
    }

    public static void splashTrack(String platform, EVENTStatus status, String code) {
        splashEvents.add(platform + " " + status + " " + code);
        Log.i(TAG, "splashTrack " + platform + " " + status + " " + code);
    }

    /** The tracked cold-start splash events, oldest first. */
    public static List<String> getSplashEvents() {
        return splashEvents;
    }
}
