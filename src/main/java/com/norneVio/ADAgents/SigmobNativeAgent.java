/*
 * Loads one native ad through the Sigmob SDK and turns the first returned item into a NativeAdData
 * that is handed to the host framework through the ADParam. loadNativeAd builds the request and ad
 * unit. Its load listener copies the title, description, icon and logo, then connects the item to
 * an SDK container. The render callback installs a register listener and reports success. When the
 * host later calls registerAd with its own clickable container, the code finds a click button,
 * binds click and exposure tracking, binds the video or image views, and attaches the SDK
 * container after the first layout. The views array, keyed by param id, lets the dislike callback
 * remove that same container.
 */
package com.norneVio.ADAgents;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norneVio.adapter.SigmobAdapter;
import com.sigmob.windad.R;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.sigmob.windad.natives.WindNativeAdRender;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.ad.nat.NativeData;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SigmobNativeAgent {

    /**
     * The unit created by the latest loadNativeAd call. Each onFeedAdLoad reads the ad list of the
     * unit that its own call created.
     */
    private WindNativeUnifiedAd nativeAd;
    /**
     * Clickable containers keyed by param id, filled in registerAd and read by the dislike
     * callback; a later registerAd with the same id overwrites the earlier entry.
     */
    private SparseArray<View> views = new SparseArray<>();

    /**
     * Results arrive asynchronously through param: setStatusLoadFail on an SDK error or an empty
     * list, otherwise setNativeDataLoadSuccess once the SDK calls renderAdView.
     */
    public void loadNativeAd(final ADParam param) {
        HashMap<String, Object> options = new HashMap<String, Object>();
        //创建原生广告请求对象
        WindNativeAdRequest request = new WindNativeAdRequest(param.getCode(), null,
                3, options);
        //创建原生话广告单元
        final WindNativeUnifiedAd unifiedAd = new WindNativeUnifiedAd(SDKManager.getInstance().getApplication(), request);
        nativeAd = unifiedAd;
        //设置监听
        unifiedAd.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {
            @Override
            public void onError(WindAdError error, String placementId) {
                // The SDK's integer error code is turned into a string because param takes string
                // codes.
                param.setStatusLoadFail(String.valueOf(error.getErrorCode()), error.getMessage());
                Log.d(SigmobAdapter.TAG, "SigmobMsgAgent onError:"+error.toString() + ":"+placementId);
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                final List<NativeADData> nativeADDataList = unifiedAd.getNativeADDataList();
                // A null list and an empty list both fall through to the failure branch with code
                // "-1".
                if (nativeADDataList != null && nativeADDataList.size() > 0) {
                    Log.d(SigmobAdapter.TAG, "SigmobMsgAgent onFeedAdLoad:"+nativeADDataList.size());
                    //取第一条广告数据做展示
                    final NativeADData nativeADData = nativeADDataList.get(0);
                    // The wrapper is tied to param, and setData keeps the raw SDK item alongside
                    // the copied fields.
                    final NativeAdData adData = new NativeAdData(SDKManager.getInstance().getApplication(), param);
                    adData.setData(nativeADData);
                    // The render type is set to "video" for every item; the actual pattern type is
                    // checked only later in registerAd.
                    adData.setRenderType("video");
                    adData.setTittle(nativeADData.getTitle());
                    Log.i(SigmobAdapter.TAG , "nativeADData.getIconUrl() = " + nativeADData.getIconUrl());
                    Log.i(SigmobAdapter.TAG , "nativeADData.getDesc() = " + nativeADData.getDesc());
                    // The image list gets a single entry, the icon URL, and not the item's large
                    // images.
                    List<String> list = new ArrayList<String>();
                    list.add(nativeADData.getIconUrl());
                    adData.setAdLogo(nativeADData.getAdLogo());
                    adData.setImageList(list);
                    adData.setDesc(nativeADData.getDesc());
                    // Built with the application context and empty at first; it is added to the
                    // clickable container only in the global layout callback below.
                    final WindNativeAdContainer container = new WindNativeAdContainer(SDKManager.getInstance().getApplication());
                    Log.i("SHLog","sigmob = "+SDKManager.getInstance().getCurrentActivity());
                    //绑定广告视图，传入当前展示adView的Context
                    nativeADData.connectAdToView(SDKManager.getInstance().getCurrentActivity(), container, new WindNativeAdRender() {

                        @Override
                        public View createView(Context context, int patternType) {
                            // The SDK gets a blank View here; the visible layout is the host's
                            // container passed to registerAd.
                            return new View(context);
                        }

                        @Override
                        public void renderAdView(View view, NativeADData nativeADData) {
                            // Binding needs the host's views, so it is deferred into this
                            // listener, which exists only after the SDK has called renderAdView.
                            adData.setRegisterListener(new NativeData.RegisterListener() {
                                @Override
                                public void registerAd(ViewGroup canClickContainer, List<View> clickViewList, FrameLayout.LayoutParams layoutParams) {
                                    // The container is stored before the button search, so a
                                    // dislike selection can still find and remove it even if
                                    // binding stops with "-19".
                                    views.put(param.getId(), canClickContainer);
                                    // Holds the media view container when the host layout has
                                    // fl_mediaViewContainer; it is used only on the video path
                                    // below.
                                    final View mediaViewContainer = canClickContainer.findViewById(R.id.fl_mediaViewContainer);
                                    ImageView imageViewBig = canClickContainer.findViewById(R.id.img_big);
                                    List<ImageView> imageViews = new ArrayList<ImageView>();
                                    // A one-element list with img_big, used on the non-video path
                                    // by bindImageViews.
                                    imageViews.add(imageViewBig);//添加大图控件
                                    final int patternType = nativeADData.getAdPatternType();

                                    LogUtil.v(SigmobAdapter.TAG,"patternType  = " + patternType+"--4是video");

                                    // Each view in clickViewList is searched for mix_tv_btn1, then
                                    // dialog_btn, then dialog_dy_btn, and the first hit ends the
                                    // loop. For example, if view 0 has none of them and view 1 has
                                    // dialog_btn, the click view is view 1's dialog_btn.
                                    View clickView = null;
                                    for (int i = 0; i < clickViewList.size(); i++) {
                                        clickView = clickViewList.get(i).findViewById(R.id.mix_tv_btn1);
                                        if(clickView == null) {

                                            clickView = clickViewList.get(i).findViewById(R.id.dialog_btn);
                                        }

                                        if(clickView == null) {

                                            clickView = clickViewList.get(i).findViewById(R.id.dialog_dy_btn);
                                        }

                                        if (clickView != null) {
                                            break;
                                        }
                                    }
                                    // An empty clickViewList, or no match in any view, reports an
                                    // open failure and skips all SDK binding.
                                    if (clickView == null) {
                                        param.openFail("-19","clickViewList 为null");
                                        return;
                                    }

                                    // The one found button is passed as the creative view, while
                                    // the whole clickViewList is passed as the click views.
                                    List<View> creativeViews = new ArrayList<View>();
                                    creativeViews.add(clickView);

                                    if (nativeADData != null) {
                                        // Clicks are the only events forwarded to param; exposure,
                                        // errors and status changes are only logged.
                                        nativeADData.bindViewForInteraction(SDKManager.getInstance().getApplication(), canClickContainer, clickViewList, creativeViews, null, new NativeADEventListener() {
                                            @Override
                                            public void onADExposed() {

                                                Log.d(SigmobAdapter.TAG, "onADExposed: ");
                                            }

                                            @Override
                                            public void onADClicked() {
                                                Log.d(SigmobAdapter.TAG, "onADClicked: ");
                                                param.onClicked();
                                            }

                                            @Override
                                            public void onADError(WindAdError error) {
                                                Log.d(SigmobAdapter.TAG, "onADError error code :" + error.toString());
                                            }

                                            @Override
                                            public void onADStatusChanged(String status) {
                                                Log.d(SigmobAdapter.TAG, "onADStatusChanged: " + status);
                                            }
                                        });

                                        //如果广告素材类型为视频
                                        if (patternType == 4) {
                                            //绑定视频播放View
                                            nativeADData.bindMediaView(SDKManager.getInstance().getApplication(), (ViewGroup) mediaViewContainer, new NativeADData.NativeADMediaListener() {
                                                @Override
                                                public void onVideoLoad() {
                                                    Log.d(SigmobAdapter.TAG, "onVideoLoad: ");
                                                }

                                                @Override
                                                public void onVideoError(WindAdError error) {
                                                    Log.d(SigmobAdapter.TAG, "onVideoError: " + error.toString());
                                                }

                                                @Override
                                                public void onVideoStart() {
                                                    Log.d(SigmobAdapter.TAG, "onVideoStart: ");
                                                }

                                                @Override
                                                public void onVideoPause() {
                                                    Log.d(SigmobAdapter.TAG, "onVideoPause: ");
                                                }

                                                @Override
                                                public void onVideoResume() {
                                                    Log.d(SigmobAdapter.TAG, "onVideoResume: ");
                                                }

                                                @Override
                                                public void onVideoCompleted() {
                                                    Log.d(SigmobAdapter.TAG, "onVideoCompleted: ");
                                                }
                                            });

                                        } else {
                                            //绑定图片控件
                                            nativeADData.bindImageViews(SDKManager.getInstance().getApplication(), imageViews, 0);
                                        }
                                        // The container is attached on the first global layout of
                                        // the clickable container, and the listener removes itself,
                                        // so the add runs once.
                                        canClickContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {

                                                // removeOnGlobalLayoutListener exists only from API
                                                // 16, so the removal is guarded by the SDK version
                                                // check.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                    canClickContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                }
                                                // Wrap-content size with bottom and
                                                // horizontal-center gravity places the SDK container
                                                // at the bottom middle of the clickable container.
                                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                                                container.setLayoutParams(params);
                                                canClickContainer.addView(container);
                                            }
                                        });
                                    }
                                }
                            });
                            // Success is reported from inside renderAdView, so param stays pending
                            // until the SDK renders. When the loaded list is null or empty,
                            // the load fails instead.
                            param.setNativeDataLoadSuccess(adData);
                        }
                    });
                    // Registered with the current activity. Selecting a reason removes the stored
                    // container and marks param closed, while cancel and show are only logged.
                    nativeADData.setDislikeInteractionCallback(SDKManager.getInstance().getCurrentActivity(),new NativeADData.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String reason, boolean enforce) {
                            Log.d(SigmobAdapter.TAG, "SigmobMsgAgent onSelected: "+position + ":"+reason +":"+enforce);
                            UIConmentUtil.removeView(views.get(param.getId()));
                            param.setStatusClosed();
                        }

                        @Override
                        public void onCancel() {
                            Log.d(SigmobAdapter.TAG, "SigmobMsgAgent onADExposed: ");
                        }

                        @Override
                        public void onShow() {
                            Log.d(SigmobAdapter.TAG, "SigmobMsgAgent onShow: ");
                        }
                    });
                } else {
                    // Reached when the unit reports a feed load but returns no items.
                    param.setStatusLoadFail("-1", "nativeADDataList 为空");
                }
            }
        });
    }
}
