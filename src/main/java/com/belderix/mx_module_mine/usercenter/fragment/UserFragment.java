/*
 * Shows a user-centre screen. It loads the user's profile into a name label and a round avatar,
 * sends taps on its rows to other screens, and lets the user replace the avatar. Row taps arrive
 * through RxView, go through a ProxyOnClickListener, and reach onProxyOnClickListener, which picks
 * a destination by view id. Changing the avatar runs as a chain: the choice dialog calls back
 * here, runtime permissions are requested, the camera or gallery opens, and onActivityResult
 * passes the image to UCrop and then passes the cropped file to the upload request. An RxBus
 * subscription can also update the name, and immersion-bar lifecycle calls are forwarded to a
 * proxy.
 */
package com.belderix.mx_module_mine.usercenter.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.SimpleImmersionOwner;
import com.gyf.barlibrary.SimpleImmersionProxy;
import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.config.DisplayConfig;
import com.belderix.image_loader.ImageLoader;
import com.belderix.mx_lib_base.application.BaseApplication;
import com.belderix.mx_lib_base.fragment.NetworkConnectStateListenerFragment;
import com.belderix.mx_lib_base.helper.SharedPreferencesHelper;
import com.belderix.mx_lib_base.listener.ProxyOnClickListener;
import com.belderix.mx_lib_base.permissions.RuntimeRationale;
import com.belderix.mx_lib_base.rxbus.RxBus;
import com.belderix.mx_lib_base.rxbus.RxBusBaseMessage;
import com.belderix.mx_lib_http.HttpRequestManager;
import com.belderix.mx_lib_http.interfaces.IHttpResponse;
import com.belderix.mx_lib_router_api.manager.MXRouterManager;
import com.belderix.mx_lib_utils.log.LogUtil;
import com.belderix.mx_lib_utils.util.BaseUtils;
import com.belderix.mx_lib_utils.util.util.DisplayUtils;
import com.belderix.mx_lib_utils.util.util.RxPhotoTool;
import com.belderix.mx_module_mine.R;
import com.belderix.mx_module_mine.usercenter.linster.OnAlbumClickListenter;
import com.belderix.mx_module_mine.usercenter.widget.ChoicePicDialog;
import com.belderix.mx_module_mine.usercenter.widget.CircleImageView;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnAlbumClickListenter so the picture-choice dialog can report album or camera picks
 * back here, and SimpleImmersionOwner so the immersion proxy can ask whether the bar is enabled
 * and call initImmersionBar.
 */
public class UserFragment extends NetworkConnectStateListenerFragment implements OnAlbumClickListenter,
        SimpleImmersionOwner {
    /**
     * Created in initView with this fragment as its listener, so its choices come back through
     * albumClick and takePhotoClick.
     */
    private ChoicePicDialog choicePicDialog;
    private CircleImageView img_logo;
    /**
     * Starts as an android.resource URI for the default logo in onCreateView and is replaced by
     * UCrop's output URI after each successful crop.
     */
    private Uri mCropPhotoResultUri;
    /**
     * Receives the fragment lifecycle calls forwarded below and uses them to decide when the
     * immersion bar is applied.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);
    private RelativeLayout ral_about;
    private RelativeLayout ral_feddback;
    private RelativeLayout ral_help;
    private RelativeLayout ral_securty;
    private RelativeLayout ral_setting;
    private RelativeLayout rl_service;
    private RelativeLayout rl_shopping;
    private TextView vt_name;
    private TextView vt_userinfo;
    /**
     * Holds only the RxBus nickname subscription, so onDestroyView can dispose it when the view is
     * destroyed.
     */
    private Disposable disposable;

    private void showCameraDeniedToast( List<String> list) {
        BaseUtils.showShortToast(getApplicationContext(), getString(com.belderix.mx_module_mine.R.string.camera_access_denied));
    }

    private void onPicPermissionGranted( List<String> list) {
        openPhoto();
    }

    private void showPhotoDeniedToast( List<String> list) {
        BaseUtils.showShortToast(getApplicationContext(), getString(com.belderix.mx_module_mine.R.string.photodeny));
    }

    /**
     * The storage grant is only the first step of the camera path; the camera permission is
     * requested next, and useCamera runs only after both are granted.
     */
    private void onStoragePermissionGranted( List<String> permissions) {
        requestPermissionCamer(Permission.Group.CAMERA);
    }

    private void onStoragePermissionDenied( List<String> list) {
        BaseUtils.showShortToast(getApplicationContext(), getString(com.belderix.mx_module_mine.R.string.camera_access_denied));
    }

    /**
     * Ignores any message on the subscribed bus channel whose code is not 1. The text size is the
     * pixel dimension converted back to a dp number, the same size getUserInfo applies.
     */
    private void updateNickname(RxBusBaseMessage msg) throws Exception {
        if (msg.getCode()==1){
            vt_name.setTextSize(DisplayUtils.px2dp(getApplicationContext(),getResources().getDimension(R.dimen.wid_20_dp)));
            // An empty payload string clears the label.
            vt_name.setText(TextUtils.isEmpty(msg.getObject().toString())?"":msg.getObject().toString());
        }
    }

    private void onShopClick(Unit unit) throws Exception {
        MXRouterManager.getInstance().create("/mx_module_mine/ShopWebViewActivity").navigation(mCtx);
    }

    private void onServiceClick(Unit unit) throws Exception {
        // The rows routed through ProxyOnClickListener all reach onProxyOnClickListener, which
        // chooses the destination from the view's id.
        new ProxyOnClickListener(this::onProxyOnClickListener).addView(rl_service).execute();
    }

    /**
     * Fetches the profile and fills in the label, the avatar and the stored phone number. It is
     * called from onCreateView and again when the network comes back. Both failure callbacks are
     * empty, so a failed request leaves the views unchanged.
     */
    private void getUserInfo() {
        HttpRequestManager.getInstance().getUserInfo(getApplicationContext(), new IHttpResponse() {
            @SuppressLint("ResourceType")
            @Override
            public void onSuccess(JSONObject json) throws JSONException {
                JSONObject data = json.getJSONObject("data");
                vt_name.setTextSize(DisplayUtils.px2dp(getApplicationContext(),getApplicationContext().getResources().getDimension(R.dimen.wid_20_dp)));
                // Falls back to the phone number when the nickname is empty. For example, nickname
                // "" and phone "123" shows "123".
                vt_name.setText(TextUtils.isEmpty(data.getString("nickname"))?data.getString("phone"):data.getString("nickname"));
                // With no avatar URL the bundled logo is shown. Otherwise the URL is loaded, and
                // the logo also serves as the image shown if the load fails.
                if (TextUtils.isEmpty(data.getString("url"))){
                    ImageLoader.get().display(getActivity(), img_logo, R.mipmap.logo);
                }else {
                    ImageLoader.get().display(getActivity(), img_logo, data.getString("url"), new DisplayConfig.Builder().loadErrorImageResId(R.mipmap.logo).build());
                }
                LogUtil.d("qa test --->>> jsonObject.getString(\"phone\"):::  " + data.getString("phone"));
                // Stores the phone number under the "phone" key for other screens to read.
                SharedPreferencesHelper.getInstance().putSP("phone", data.getString("phone"));
            }

            @Override
            public void onHttpFail(int appHttpCode, String info) {
            }

            @Override
            public void onServerFail(JSONObject json) {
            }
        });
    }

    /**
     * header img click
     */
    private void onLogoClick(Unit unit) throws Exception {
        new ProxyOnClickListener(this::onProxyOnClickListener).addView(img_logo).execute();
    }

    private void initEvent() {
        // Only messages published on channel 0 as RxBusBaseMessage reach updateNickname; the
        // subscription is kept so it can be disposed.
        disposable= RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(this::updateNickname);
    }

    /**
     * Crops the chosen image to a square and writes the result to a new JPEG in the app cache
     * directory. The crop result comes back through onActivityResult with UCrop.REQUEST_CROP.
     */
    private void initUCrop( Uri uri) {
        //裁剪后保存到文件中
        SimpleDateFormat timeFormatGmail = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long currentTimeMillis = System.currentTimeMillis();
        // The file name is the current time formatted as yyyyMMdd_HHmmss plus ".jpeg", so crops
        // started in different seconds get different files.
        String timeStampTimeGmail = timeFormatGmail.format(new Date(currentTimeMillis));
        Uri parse = Uri.fromFile(new File(getApplicationContext().getCacheDir(), timeStampTimeGmail + ".jpeg"));

        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);//手势
        options.setHideBottomControls(true);//隐藏工具
        options.setShowCropGrid(false); //隐藏裁剪网格
        options.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_00649C));
        options.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_00649C));
        // Lets the user zoom up to twenty times while framing the crop.
        options.setMaxScaleMultiplier(20);
        options.setImageToCropBoundsAnimDuration(666);
        // Dims the area outside a circle to preview the avatar as it appears in the round image
        // view, while the rectangular frame is hidden.
        options.setCircleDimmedLayer(true);
        options.setShowCropFrame(false);
        // The 1:1 ratio and the 1000x1000 cap mean the result is a square no larger than 1000
        // pixels per side.
        UCrop.of(uri, parse)
                .withAspectRatio(1, 1) //宽高比率
                .withMaxResultSize(1000, 1000) //裁剪图片最大size
                .withOptions(options).start(mCtx);

    }

    /**
     * Binds every view field and its click stream. It must run before initEvent, setHKFeature,
     * getUserInfo or any click dispatch, since those read these fields.
     */
    private void initView( View view) {
        choicePicDialog = new ChoicePicDialog(mCtx);
        choicePicDialog.setOnAlbumListener(this);
        rl_shopping = view.findViewById(R.id.rl_shopping);
        // The shop and about rows navigate directly; the other rows go through the proxy listener.
        RxView.clicks(rl_shopping).subscribe(this::onShopClick);
        img_logo = view.findViewById(R.id.img_logo);
        RxView.clicks(img_logo).subscribe(this::onLogoClick);
        vt_userinfo = view.findViewById(R.id.vt_userinfo);
        RxView.clicks(vt_userinfo).subscribe(this::onUserInfoClick);
        ral_securty = view.findViewById(R.id.ral_securty);
        RxView.clicks(ral_securty).subscribe(this::onSecurityClick);
        ral_about = view.findViewById(R.id.ral_about);
        RxView.clicks(ral_about).subscribe(this::onAboutClick);
        ral_setting = view.findViewById(R.id.ral_setting);
        RxView.clicks(ral_setting).subscribe(this::onSettingClick);
        ral_help = view.findViewById(R.id.ral_help);
        RxView.clicks(ral_help).subscribe(this::onHelpClick);
        vt_name = view.findViewById(R.id.vt_name);
        RxView.clicks(vt_name).subscribe(this::onNameClick);
        ral_feddback = view.findViewById(R.id.ral_feddback);
        RxView.clicks(ral_feddback).subscribe(this::onFeedbackClick);
        rl_service = view.findViewById(R.id.rl_service);
        RxView.clicks(rl_service).subscribe(this::onServiceClick);
    }

    private void onUserInfoClick(Unit unit) throws Exception {
        new ProxyOnClickListener(this::onProxyOnClickListener).addView(vt_userinfo).execute();
    }

    private void onSecurityClick(Unit unit) throws Exception {
        new ProxyOnClickListener(this::onProxyOnClickListener).addView(ral_securty).execute();
    }

    private void onAboutClick(Unit unit) throws Exception {
        toAbout();
    }

    /**
     * The gallery result is expected back as request code 5002 in onActivityResult.
     */
    private void openPhoto() {
        RxPhotoTool.openLocalImage(mCtx);
    }

    private void onSettingClick(Unit unit) throws Exception {
        new ProxyOnClickListener(this::onProxyOnClickListener).addView(ral_setting).execute();
    }

    /**
     * Second step of the camera path: if granted it opens the camera, and if denied it shows the
     * camera-denied toast.
     */
    private void requestPermissionCamer(String... permissions) {
        AndPermission.with(this).runtime().permission(permissions).rationale(new RuntimeRationale()).onGranted(this::onCameraPermissionGranted).onDenied(this::showCameraDeniedToast).start();
    }

    /**
     * Album path: the storage grant goes straight to the gallery, and a denial shows the
     * photo-denied toast.
     */
    private void requestPermissionGetPic(String... permissions) {
        AndPermission.with(this).runtime().permission(permissions).rationale(new RuntimeRationale()).onGranted(this::onPicPermissionGranted).onDenied(this::showPhotoDeniedToast).start();
    }

    /**
     * First step of the camera path; the storage grant leads to the camera permission request.
     */
    private void requestPermissionStorage( String[] permissions) {
        AndPermission.with(this).runtime().permission(permissions).rationale(new RuntimeRationale()).onGranted(this::onStoragePermissionGranted).onDenied(this::onStoragePermissionDenied).start();
    }

    private void onHelpClick(Unit unit) throws Exception {
        new ProxyOnClickListener(this::onProxyOnClickListener).addView(ral_help).execute();
    }

    /**
     * For one specific build flavor, the shop and service rows are hidden. Their click handlers
     * stay subscribed, but gone views receive no taps.
     */
    private void setHKFeature() {
        if ("yangtzehk".equals(BaseApplication.getInstance().getFlavor())) {
            rl_shopping.setVisibility(View.GONE);
            rl_service.setVisibility(View.GONE);
        }
    }

    private void toAbout() {
        MXRouterManager.getInstance().create("/mx_module_mine/AboutActivity").navigation(mCtx);
    }

    private void toFeedBack() {
        MXRouterManager.getInstance().create("/mx_module_mine/FeedBackActivity").navigation(mCtx);
    }

    private void toHelp() {
        // The help and security screens receive the current flavor as the "flavor" extra; the
        // other routes pass no extras.
        MXRouterManager.getInstance().build("/mx_module_mine/HelpActivity").withString("flavor", BaseApplication.getInstance().getFlavor()).navigation(mCtx);
    }

    private void toInfo(){
        MXRouterManager.getInstance().create("/mx_module_mine/UserInfoActivity").navigation(mCtx);
    }

    private void toSecurity() {
        MXRouterManager.getInstance().build("/mx_module_mine/AccountSecurityActivity").withString("flavor", BaseApplication.getInstance().getFlavor()).navigation(mCtx);
    }

    private void toService() {
        MXRouterManager.getInstance().create("/mx_module_mine/ServiceManagerActivity").navigation(mCtx);
    }

    private void toSetting() {
        MXRouterManager.getInstance().create("/mx_module_mine/SettingActivity").navigation(mCtx);
    }

    private void toUpdateImg() {
        choicePicDialog.show();
    }

    private void onNameClick(Unit unit) throws Exception {
        new ProxyOnClickListener(this::onProxyOnClickListener).addView(vt_name).execute();
    }

    /**
     * Uploads the cropped avatar file. Both failure callbacks show the same toast. On success the
     * response is acted on only when its code is 0: a toast is shown and the returned data.url
     * replaces the avatar. Any other code changes nothing on screen.
     */
    private void upLoadAvator(File file) {
        HttpRequestManager.getInstance().uploadAvator(getApplicationContext(), file, new IHttpResponse() {
            @Override
            public void onHttpFail(int appHttpCode, String info) {
                BaseUtils.showShortToast(getApplicationContext(), getString(com.belderix.mx_module_mine.R.string.upload_fail));
            }

            @Override
            public void onServerFail( JSONObject json) {
                BaseUtils.showShortToast(getApplicationContext(), getString(com.belderix.mx_module_mine.R.string.upload_fail));
            }

            @Override
            public void onSuccess( JSONObject json) {
                if (BaseUtils.getCode(json.toString())==0) {
                    BaseUtils.showShortToast(getApplicationContext(), getString(com.belderix.mx_module_mine.R.string.upload_success));
                    // The response is parsed again with fastjson to read data.url.
                    ImageLoader.get().display(getActivity(), img_logo, JSON.parseObject(json.toString()).getJSONObject("data").getString("url"));
                }
            }
        });
    }

    /**
     * The camera result is handled as request code 5001 in onActivityResult, which reads the photo
     * URI from RxPhotoTool.imageUriFromCamera.
     */
    private void useCamera() {
        RxPhotoTool.openCameraImage(mCtx);
    }

    private void verifyStorageTakePhotoPermissions() {
        requestPermissionStorage(Permission.Group.STORAGE);
    }

    private void onFeedbackClick(Unit unit) throws Exception {
        new ProxyOnClickListener(this::onProxyOnClickListener).addView(ral_feddback).execute();
    }

    /**
     * 相机权限申请成功
     */
    private void onCameraPermissionGranted( List<String> data) {
        useCamera();
    }

    @Override
    public void albumClick() {
        //选择相册
        verifyStoragePicPermissions();
    }

    /**
     * 以下方法通过沉浸式状态栏组件实现 状态栏颜色修改及字体颜色修改
     */
    @Override
    public void initImmersionBar() {
        //标题栏浸入处理，同时使 Activity 布局能显示在状态栏正下方
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    protected void netWorkRecoveryConnectNotice() {
        super.netWorkRecoveryConnectNotice();
        getUserInfo();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5001 is handled as the camera result and 5002 as the gallery result. Both
        // go to initUCrop only with RESULT_OK, so a cancelled pick does nothing.
        switch (requestCode) {
            case 5001:
                // 拍照
                if (resultCode == Activity.RESULT_OK) {
                    // 打开裁剪
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            case 5002:
                // 相册
                if (resultCode == Activity.RESULT_OK) {

                    // 打开裁剪
                    LogUtil.d("\u76f8\u518c\u8def\u5f84 ------>>>>> " + data.getData());
                    // The gallery returns the image as the intent's data URI, unlike the camera
                    // path, which reads a URI stored in RxPhotoTool.
                    initUCrop(data.getData());

                }
                break;
            case UCrop.REQUEST_CROP:
                // 裁剪结果
                if (resultCode == Activity.RESULT_OK) {
                    // UCrop's output URI points at the cache file chosen in initUCrop, so its path
                    // can be turned straight into a File for upload.
                    mCropPhotoResultUri = UCrop.getOutput(data);
                    File cropFile = new File(mCropPhotoResultUri.getPath());
                    //上传头像
                    upLoadAvator(cropFile);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }
                break;
            case UCrop.RESULT_ERROR:
                UCrop.getError(data);
                BaseUtils.showShortToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.error_cutting_pictures));
                break;
        }
        // The parent's handler runs last, after every case including unmatched request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so it is not attached here; the returned view
        // is attached by the fragment machinery.
        View mineView = inflater.inflate(R.layout.mine_fragment_user_fragment, null);
        Resources r = getResources();
        mCropPhotoResultUri = Uri.parse("android.resource://" + r.getResourcePackageName(R.mipmap.logo) + "/" + r.getResourceTypeName(R.mipmap.logo) + "/" + r.getResourceEntryName(R.mipmap.logo));
        // The order matters: views are bound first, then the bus subscription, the flavor-based
        // hiding and the profile request, all of which touch the bound views.
        initView(mineView);
        initEvent();
        setHKFeature();
        getUserInfo();
        return mineView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops later bus messages from reaching updateNickname after its views are
        // gone.
        if (disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    /**
     * Dispatches each passed view by comparing its id with the bound fields, so initView must have
     * run. A null array is ignored, and a view whose id matches none of the branches does nothing.
     */
    public void onProxyOnClickListener(View... view) {
        if (view != null) {
            for (View itemView : view) {
                if (itemView.getId() == vt_userinfo.getId()) {
                    toInfo();
                } else if (itemView.getId() == ral_securty.getId()) {
                    toSecurity();
                } else if (itemView.getId() == ral_setting.getId()) {
                    toSetting();
                } else if (itemView.getId() == ral_feddback.getId()) {
                    toFeedBack();
                } else if (itemView.getId() == img_logo.getId()) {
                    // The avatar opens the choice dialog instead of navigating.
                    toUpdateImg();
                } else if (itemView.getId() == ral_help.getId()) {
                    toHelp();
                } else if (itemView.getId() == rl_service.getId()) {
                    toService();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarded so the proxy can apply the immersion bar when this fragment becomes visible in
        // a pager.
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void takePhotoClick() {

        //打开摄像头
        verifyStorageTakePhotoPermissions();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * Called from albumClick for the gallery option; requests storage before the gallery opens.
     */
    public void verifyStoragePicPermissions() {
        requestPermissionGetPic(Permission.Group.STORAGE);
    }
}
