/* Stand-in for the host ad framework: the native ad's content, which the host renders. */
package com.vimedia.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;

import com.vimedia.ad.common.ADParam;

import java.util.List;

public class NativeAdData extends NativeData {

    private Object data;
    private String renderType;
    private String title;
    private Bitmap adLogo;
    private List<String> imageList;
    private String desc;

    public NativeAdData(Context context, ADParam param) {
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setTittle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
