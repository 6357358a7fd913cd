/*
 * Exposes native features to pages in an H5 container: login state and user data, code scanning,
 * text encryption, image compression, upload and OCR, key-value caching, and saving images to the
 * album. The container delivers each registered action to handleEvent, which matches the action
 * name and either answers at once or starts an asynchronous flow. Each flow ends by replying to
 * the page through PluginUtils with success, success plus a JSON object, or failure. The same
 * H5BridgeContext is carried through every callback so the reply reaches the page that asked.
 * onPrepare must register an action name in the event filter before handleEvent will see that
 * action.
 */
package com.seltalia.app.activity.h5.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.scancode.export.ScanRequest;
import com.alipay.android.phone.scancode.export.adapter.MPScan;
import com.alipay.android.phone.scancode.export.adapter.MPScanCallbackAdapter;
import com.alipay.android.phone.scancode.export.adapter.MPScanError;
import com.alipay.android.phone.scancode.export.adapter.MPScanResult;
import com.alipay.android.phone.scancode.export.adapter.MPScanStarter;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.seltalia.app.activity.login.LoginActivity;
import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.model.request.CarOcrRequest;
import com.seltalia.app.model.request.UploadImgRequest;
import com.seltalia.app.model.response.CarOcrResponseData;
import com.seltalia.app.rpc.DataService;
import com.seltalia.app.util.AesUtil;
import com.seltalia.app.util.Base64BitmapUtil;
import com.seltalia.app.util.GlideEngine;
import com.seltalia.app.util.ImageSaveUtil;
import com.seltalia.app.util.RxUtils;
import com.seltalia.app.util.UserUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Stateless bridge plugin with no instance fields; every request is handled with what arrives in
 * the event and the bridge context, so one instance can serve many calls.
 */
public class UserPlugin extends H5SimplePlugin {
    public static final String ACTION_GET_TOKEN = "getToken";
    public static final String ACTION_IS_LOGIN = "isLogin";
    public static final String ACTION_START_LOGIN_ACTIVITY = "startLoginActivity";
    public static final String ACTION_GET_USER = "getUser";
    public static final String ACTION_SCAN_CODE = "scanCode";
    public static final String ACTION_ENCRYPT_AES = "encryptAESfunc";
    public static final String ACTION_DECRYPT_AES = "decryptAESfunc";
    public static final String ACTION_OCR = "ocrFunc";
    public static final String ACTION_COMPRESS_IMAGE = "CompressImage";
    public static final String ACTION_UPLOAD_IMAGE = "uploadImage";
    public static final String ACTION_SAVE_CACHE = "hgH5SaveCache";
    public static final String ACTION_READ_CACHE = "hgH5ReadCache";
    public static final String ACTION_SAVE_IMAGE_TO_ALBUM = "saveImageToPhotosAlbum";

    /**
     * Holds the same thirteen action names that onPrepare registers one by one, so a new action
     * has to be added here, in onPrepare and in handleEvent.
     */
    public static String[] ACTION_NAMES = {
            ACTION_GET_TOKEN,
            ACTION_IS_LOGIN,
            ACTION_START_LOGIN_ACTIVITY,
            ACTION_GET_USER,
            ACTION_SCAN_CODE,
            ACTION_ENCRYPT_AES,
            ACTION_DECRYPT_AES,
            ACTION_OCR,
            ACTION_COMPRESS_IMAGE,
            ACTION_UPLOAD_IMAGE,
            ACTION_SAVE_CACHE,
            ACTION_READ_CACHE,
            ACTION_SAVE_IMAGE_TO_ALBUM,
    };

    /**
     * Static entry point that runs the private OCR request on the given plugin instance; the
     * gallery callback in pickImageForOcr uses it to start recognition once an image is chosen.
     */
    public static void forwardCarOcr(UserPlugin plugin, String image, String type, H5BridgeContext context) {
        plugin.recognizeCarOcr(image, type, context);
    }

    /**
     * Sends the image data and the recognition type to the backend and reports the outcome to the
     * page.
     */
    private void recognizeCarOcr(String image, String type, H5BridgeContext context) {
        CarOcrRequest request = new CarOcrRequest();
        request.image = image;
        request.type = type;
        DataService.getInstance().recognizeCarOcr(request).compose(RxUtils.ioToMainObservable()).subscribeWith(new BaseObserver<CarOcrResponseData>() {
            @Override
            public void onFailure(String statusCode, String msg) {
                // Any backend or network failure reaches the page only as a bare failure, without
                // the status code or message.
                PluginUtils.sendFailure(context);
            }

            @Override
            public void onSuccess(CarOcrResponseData data) {
                // The response object is serialized to a JSON string and sent as the string value
                // of "result", so the page must parse it a second time.
                String result = JSON.toJSONString(data);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", result);
                PluginUtils.sendSuccessWithData(context, jsonObject);
            }
        });
    }

    /**
     * Runs three chained steps: decode the data-URL image into a Bitmap, write it as a JPEG file
     * and compress that file with Luban, then read the compressed file back as a data-URL string.
     * A failure in any step goes to onError and the page gets a failure reply.
     */
    private void compressBase64Image(String image, H5BridgeContext context) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> emitter) throws Throwable {
                Bitmap bitmap = null;

                try {
                    // Expects a data URL such as "data:image/png;base64,<payload>": the text after
                    // the first comma is decoded. Input with no comma throws here, is caught, and
                    // ends in a failure reply.
                    byte[] decodedBytes = Base64.decode(image.split(",")[1], Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                } catch (Exception e) {
                    emitter.onError(e);
                    return;
                }

                emitter.onNext(bitmap);
            }
        }).flatMap(new Function<Bitmap, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Bitmap bitmap) throws Throwable {
                // Luban reports its result through a listener, so the step is wrapped in
                // Observable.create and the compressed path is passed on from inside that
                // listener.
                return Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Throwable {
                        if (bitmap != null) {
                            // Each call writes to a new file named by the current time in
                            // milliseconds under the app's external files "img" folder, so earlier
                            // files are not overwritten.
                            String path = context.getActivity().getExternalFilesDir(null) + "/img/" + System.currentTimeMillis() + ".jpg";
                            File file = new File(path);
                            if (!file.exists()) {
                                // Creates the "img" folder on first use; createNewFile needs the
                                // parent folder to exist.
                                file.getParentFile().mkdirs();
                                file.createNewFile();
                            }

                            FileOutputStream fos = new FileOutputStream(path);
                            // The bitmap is first written at full JPEG quality so that the only
                            // quality loss comes from Luban's quality setting of 50 below.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                            // 压缩库按 LocalMedia 读取图片
                            LocalMedia media = new LocalMedia();
                            media.setPath(path);
                            media.setMimeType(PictureMimeType.ofJPEG());
                            Luban.with(context.getActivity())
                                    .setCompressQuality(50)
                                    .loadMediaData(Collections.singletonList(media))
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(List<LocalMedia> list) {
                                            if (list != null && list.size() > 0) {
                                                emitter.onNext(list.get(0).getCompressPath());
                                            } else {
                                                // An empty result list turns into an empty path,
                                                // which the next step rejects, so the page still
                                                // receives a failure rather than no reply.
                                                emitter.onNext("");
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            emitter.onError(e);
                                        }
                                    }).launch();
                        }
                    }
                });
            }
        }).flatMap(new Function<String, ObservableSource<String>>() {
            // Loads the compressed file back into a Bitmap and re-encodes it with the fixed
            // data-URL prefix, so the page gets the same kind of string it sent.
            @Override
            public ObservableSource<String> apply(String filePath) throws Throwable {
                return Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Throwable {
                        if (!TextUtils.isEmpty(filePath)) {
                            emitter.onNext("data:img/jpg;base64," + Base64BitmapUtil.encodeBitmapToBase64(ImageUtils.getBitmap(filePath)));
                        } else {
                            // An empty path from the compression step becomes an error here and
                            // ends as a failure reply.
                            emitter.onError(new Throwable());
                        }
                    }
                });
            }
        }).compose(RxUtils.ioToMainObservable()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull String result) {
                // Only a non-empty string counts as success; an empty one is answered with
                // failure.
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", result);
                    PluginUtils.sendSuccessWithData(context, jsonObject);
                } else {
                    PluginUtils.sendFailure(context);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                PluginUtils.sendFailure(context);
            }

            // No step above signals completion, so each request finishes through onNext or onError
            // alone.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Opens the gallery for a single image, lets the selector compress it into the app's "img"
     * folder, then hands the result to OCR with the given recognition type.
     */
    private void pickImageForOcr(H5BridgeContext context, String type) {
        Activity activity = context.getActivity();
        String outputPath = activity.getExternalFilesDir(null) + "/img/";
        File path = new File(outputPath);
        // Makes sure the folder used by compressSavePath exists before the selector writes into
        // it.
        if (!path.exists()) {
            path.mkdirs();
        }

        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.getInstance())
                .isCompress(true)
                .compressQuality(50)
                .compressSavePath(activity.getExternalFilesDir(null) + "/img/")
                .minimumCompressSize(100)
                .maxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 对结果进行处理
                        String base64 = "data:img/jpg;base64," + Base64BitmapUtil.encodeBitmapToBase64(ImageUtils.getBitmap(result.get(0).getCompressPath()));
                        // Recognition runs through forwardCarOcr, so the page's reply for this
                        // action arrives only after the backend answers.
                        forwardCarOcr(UserPlugin.this, base64, type, context);
                    }

                    @Override
                    public void onCancel() {
                        // Closing the gallery without a choice is reported as a failure so the
                        // page's call does not stay unanswered.
                        PluginUtils.sendFailure(context);
                    }
                });
    }

    /**
     * Sends the image parameter exactly as received to the backend and returns the server's string
     * reply under "result".
     */
    private void uploadImage(String img, H5BridgeContext context) {
        UploadImgRequest request = new UploadImgRequest();
        request.img = img;
        DataService.getInstance().uploadImage(request).compose(RxUtils.ioToMainObservable()).subscribeWith(new BaseObserver<String>() {
            @Override
            public void onFailure(String statusCode, String msg) {
                PluginUtils.sendFailure(context);
            }

            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", s);
                PluginUtils.sendSuccessWithData(context, jsonObject);
            }
        });
    }

    /**
     * Compares the action with each known name in turn; every matched branch returns true to mark
     * the event as handled, and an unknown action falls through to false. Branches that start
     * asynchronous work return true at once and reply later from their callbacks.
     */
    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext h5Context) {
        String action = event.getAction();
        if (ACTION_GET_TOKEN.equals(action)) {
            JSONObject jsonObject = new JSONObject();
            // Sends the token from UserUtils under the key "token".
            jsonObject.put("token", UserUtils.getSimpleAuthToken());
            PluginUtils.sendSuccessWithData(h5Context, jsonObject);
            return true;
        }

        if (ACTION_IS_LOGIN.equals(action)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isLogin", UserUtils.isLoggedIn());
            PluginUtils.sendSuccessWithData(h5Context, jsonObject);
            return true;
        }

        if (ACTION_START_LOGIN_ACTIVITY.equals(action)) {
            // Sets the user type to 1 and ends the current session before opening the login
            // screen; the page gets success as soon as the screen is launched, without waiting for
            // the login to finish.
            UserUtils.setUserType(1);
            UserUtils.forceLogout(null);
            ActivityUtils.startActivity(LoginActivity.class);
            PluginUtils.sendSuccess(h5Context);
            return true;
        }

        if (ACTION_GET_USER.equals(action)) {
            // The current user is serialized to a JSON string and sent as a string value, so the
            // page must parse "user" again to get fields.
            String userString = JSON.toJSONString(UserUtils.getCurrentUser());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user", userString);

            PluginUtils.sendSuccessWithData(h5Context, jsonObject);

            return true;
        }

        if (ACTION_SCAN_CODE.equals(action)) {
            ScanRequest s = new ScanRequest();
            // Opens the full-screen scanner; the scan result is sent to the page from the
            // callbacks below, not from this branch.
            MPScan.startMPaasScanFullScreenActivity(h5Context.getActivity(), s, new MPScanCallbackAdapter() {
                @Override
                public boolean onScanError(Context context, MPScanError error) {
                    String msg = error.getMsg();
                    String code = String.valueOf(error.getCode());

                    JSONObject jsonObject = new JSONObject();
                    // The numeric error code is sent as a string alongside the message as
                    // "reason".
                    jsonObject.put("code", code);
                    jsonObject.put("reason", msg);

                    PluginUtils.sendFailureWithData(h5Context, jsonObject);

                    ((Activity) context).finish();
                    return super.onScanError(context, error);
                }

                @Override
                public boolean onScanFinish(Context context, MPScanResult scanResult, MPScanStarter starter) {
                    String s = scanResult.getText();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", s);

                    PluginUtils.sendSuccessWithData(h5Context, jsonObject);

                    ((Activity) context).finish();

                    // Returning true tells the scanner the result has been handled by this
                    // callback.
                    return true;
                }
            });
            return true;
        }

        if (ACTION_ENCRYPT_AES.equals(action)) {
            // Encrypts the "text" parameter with the fixed key literal passed to AesUtil;
            // decryption below uses the same literal, so both actions must keep the same key to
            // round-trip.
            String encryptString = AesUtil.encrypt("YOUR_AES_KEY_16B", event.getParam().getString("text"));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", encryptString);
            PluginUtils.sendSuccessWithData(h5Context, jsonObject);
            return true;
        }

        if (ACTION_DECRYPT_AES.equals(action)) {
            String decryptString = AesUtil.decrypt("YOUR_AES_KEY_16B", event.getParam().getString("text"));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", decryptString);
            PluginUtils.sendSuccessWithData(h5Context, jsonObject);
            return true;
        }

        if (ACTION_OCR.equals(action)) {
            // Only starts the gallery pick; the page's reply comes later from the pick or OCR
            // callbacks.
            pickImageForOcr(h5Context, event.getParam().getString("type"));
            return true;
        }

        if (ACTION_COMPRESS_IMAGE.equals(action)) {
            String image = event.getParam().getString("image");
            // An empty or absent image is rejected before any decoding work starts.
            if (!TextUtils.isEmpty(image)) {
                compressBase64Image(image, h5Context);
            } else {
                PluginUtils.sendFailure(h5Context);
            }
            return true;
        }

        if (ACTION_UPLOAD_IMAGE.equals(action)) {
            uploadImage(event.getParam().getString("image"), h5Context);
            return true;
        }

        if (ACTION_SAVE_CACHE.equals(action)) {
            String cacheKey = event.getParam().getString("cacheKey");
            String cacheValue = event.getParam().getString("cacheValue");
            // Both the key and the value must be non-empty; otherwise nothing is stored and the
            // page gets a failure.
            if (!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(cacheValue)) {
                SPUtils.getInstance().put(cacheKey, cacheValue);
                PluginUtils.sendSuccess(h5Context);
            } else {
                PluginUtils.sendFailure(h5Context);
            }
            return true;
        }

        if (ACTION_READ_CACHE.equals(action)) {
            String cacheKey = event.getParam().getString("cacheKey");
            if (!TextUtils.isEmpty(cacheKey)) {
                // Reads from the default SPUtils store, the same store the save action writes to.
                String cacheValue = SPUtils.getInstance().getString(cacheKey);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", cacheValue);

                PluginUtils.sendSuccessWithData(h5Context, jsonObject);
            } else {
                // A missing key is still answered with success and an empty "result", unlike the
                // save action, which answers failure.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", "");

                PluginUtils.sendSuccessWithData(h5Context, jsonObject);
            }
            return true;
        }

        if (ACTION_SAVE_IMAGE_TO_ALBUM.equals(action)) {
            String base64Image = event.getParam().getString("image");

            if (!TextUtils.isEmpty(base64Image)) {
                Bitmap bitmap = Base64BitmapUtil.decodeBase64ToBitmap(base64Image);
                // Writes the decoded bitmap as a JPEG at quality 80; success is sent after the
                // call returns, without a separate result from the save.
                ImageSaveUtil.saveImageToGallery(h5Context.getActivity(), bitmap, Bitmap.CompressFormat.JPEG, 80, true);
                PluginUtils.sendSuccess(h5Context);
            } else {
                PluginUtils.sendFailure(h5Context);
            }
            return true;
        }

        // False lets the container pass actions this plugin does not know to other handlers.
        return false;
    }

    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {
        super.onInitialize(h5CoreNode);
    }

    /**
     * Registers every action the plugin handles; an action missing here is never delivered to
     * handleEvent.
     */
    @Override
    public void onPrepare(H5EventFilter h5EventFilter) {
        super.onPrepare(h5EventFilter);
        h5EventFilter.addAction(ACTION_GET_TOKEN);
        h5EventFilter.addAction(ACTION_IS_LOGIN);
        h5EventFilter.addAction(ACTION_START_LOGIN_ACTIVITY);
        h5EventFilter.addAction(ACTION_GET_USER);
        h5EventFilter.addAction(ACTION_SCAN_CODE);
        h5EventFilter.addAction(ACTION_ENCRYPT_AES);
        h5EventFilter.addAction(ACTION_DECRYPT_AES);
        h5EventFilter.addAction(ACTION_OCR);
        h5EventFilter.addAction(ACTION_COMPRESS_IMAGE);
        h5EventFilter.addAction(ACTION_UPLOAD_IMAGE);
        h5EventFilter.addAction(ACTION_SAVE_CACHE);
        h5EventFilter.addAction(ACTION_READ_CACHE);
        h5EventFilter.addAction(ACTION_SAVE_IMAGE_TO_ALBUM);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    /**
     * Returning false means this plugin never blocks events meant for other plugins.
     */
    @Override
    public boolean interceptEvent(H5Event h5Event, H5BridgeContext h5BridgeContext) {
        return false;
    }
}
