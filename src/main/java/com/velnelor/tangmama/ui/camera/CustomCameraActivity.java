/*
 * Runs a full-screen CameraX capture screen for the picture selector: it binds preview, capture
 * and analysis use cases to this activity, saves a photo to MediaStore or to a file, shows it for
 * confirmation, and hands its path back. setupCameraProvider gets the provider once camera
 * permission is granted. bindCameraUseCases then creates imageCapture and binds it, so it must run
 * before any capture, and it runs again on every lens switch. The shared config object sets file
 * naming, output location and the starting lens, and it receives the saved path and mime type. A
 * gallery shortcut can return a picked image through onActivityResult instead.
 */
package com.velnelor.tangmama.ui.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.ActivityCustomCameraBinding;
import com.google.common.util.concurrent.ListenableFuture;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.tools.CameraFileUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.io.File;

import unnamed.ImageEngineFactory;
import unnamed.PictureStyleFactory;
import unnamed.ToastUtils;

/**
 * 自定义相机拍照
 */
public class CustomCameraActivity extends PictureSelectorCameraEmptyActivity implements View.OnClickListener {

    /**
     * These three values are consecutive, so the flash button can cycle them by incrementing:
     * 0x021 goes to 0x022, then 0x023, and 0x024 wraps back to 0x021.
     */
    private static final int FLASH_MODE_AUTO = 0x021;
    private static final int FLASH_MODE_ON = 0x022;
    private static final int FLASH_MODE_OFF = 0x023;

    private ActivityCustomCameraBinding binding;
    /**
     * Replaced by setupCameraProvider from config before the first bind, and flipped by
     * switchCamera.
     */
    private int lensFacing = CameraSelector.LENS_FACING_BACK;
    /**
     * Holds one of the FLASH_MODE_ constants above, not a CameraX flash value; applyFlashMode maps
     * it onto imageCapture.
     */
    private int flashMode = FLASH_MODE_OFF;
    private ProcessCameraProvider cameraProvider;
    /**
     * A new instance is built on every bindCameraUseCases call, so any per-instance setting such
     * as flash must be applied again after each bind.
     */
    private ImageCapture imageCapture;

    /**
     * The caller gets the result in its own onActivityResult under requestCode, either as a
     * mediaPath extra or as the gallery's data intent.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        Intent startIntent = new Intent(fragment.getContext(), CustomCameraActivity.class);
        fragment.startActivityForResult(startIntent, requestCode);
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent startIntent = new Intent(activity, CustomCameraActivity.class);
        activity.startActivityForResult(startIntent, requestCode);
    }

    /**
     * Rebinding is needed because the CameraSelector is built from lensFacing only inside
     * bindCameraUseCases.
     */
    public void switchCamera() {
        lensFacing = lensFacing == CameraSelector.LENS_FACING_BACK ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;
        bindCameraUseCases();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result for request code 1 is passed on; that is the code openGallery2
        // uses. The gallery's data intent becomes this activity's result, and the camera screen
        // closes.
        super.onActivityResult(requestCode, -2, data);
        // 相册选择返回
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View v) {
        // Drops a second tap that arrives too quickly, so the capture code cannot start twice.
        if (DoubleUtils.isFastDoubleClick()) return;
        int id = v.getId();
        if (id == R.id.iv_finish) {
            onBackPressed();
        } else if (id == R.id.iv_reset) {
            resetCapture();
        } else if (id == R.id.iv_flash) {
            // Example: after OFF (0x023) the value becomes 0x024, which is above OFF and resets to
            // AUTO (0x021).
            flashMode++;
            if (flashMode > FLASH_MODE_OFF) {
                flashMode = FLASH_MODE_AUTO;
            }
            applyFlashMode();
        } else if (id == R.id.iv_switch) {
            switchCamera();
        } else if (id == R.id.iv_gallery) {
            openGallery2();
        } else if (id == R.id.iv_take) {
            // With no provider, for example when camera permission was never granted, the tap does
            // nothing.
            if (cameraProvider == null) return;
            // Binds again if imageCapture is not bound to the lifecycle, so takePicture below has
            // a live use case.
            if (!cameraProvider.isBound(imageCapture)) {
                bindCameraUseCases();
            }
            // Flash and switch stay hidden while a capture is in flight. resetCapture, or a failed
            // capture, shows them again.
            binding.pbLoad.setVisibility(View.VISIBLE);
            binding.ivTake.setEnabled(false);
            binding.ivFlash.setVisibility(View.INVISIBLE);
            binding.ivSwitch.setVisibility(View.INVISIBLE);
            // 设置file name
            String outFileName = "";
            // An empty name passes "" on, which leaves naming to the MediaStore values or to
            // createCameraFile.
            if (TextUtils.isEmpty(config.cameraFileName)) {
                outFileName = "";
            } else {
                boolean isSuffixOfImage = PictureMimeType.isSuffixOfImage(config.cameraFileName);
                // A name without an image suffix gets its suffix changed to .jpg; config keeps the
                // changed name for later captures.
                config.cameraFileName = !isSuffixOfImage ? StringUtils.renameSuffix(config.cameraFileName, ".jpg") : config.cameraFileName;
                outFileName = config.camera ? config.cameraFileName : StringUtils.rename(config.cameraFileName);
            }

            ImageCapture.OutputFileOptions outputFileOptions;
            // On Android Q and later, without a custom output directory, the photo is inserted
            // into the shared MediaStore images collection. Otherwise it is written to a file
            // built from the format and path in config.
            if (SdkVersionUtils.isQ() && TextUtils.isEmpty(config.outPutCameraPath)) {
                ContentValues contentValues = CameraFileUtils.buildImageContentValues(outFileName, config.cameraImageFormatForQ);
                outputFileOptions = new ImageCapture.OutputFileOptions.Builder(
                        getContext().getContentResolver(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
                ).build();
            } else {
                File targetFile = PictureFileUtils.createCameraFile(
                        getContext(),
                        1,
                        outFileName,
                        config.cameraImageFormat,
                        config.outPutCameraPath
                );
                outputFileOptions =
                        new ImageCapture.OutputFileOptions.Builder(targetFile).build();
            }

            // Both callbacks run on the main thread, so they can update the views directly.
            imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(getContext()),
                    new ImageCapture.OnImageSavedCallback() {

                        @Override
                        public void onError(@NonNull ImageCaptureException exception) {
                            binding.pbLoad.setVisibility(View.GONE);
                            binding.ivTake.setEnabled(true);
                            binding.ivFlash.setVisibility(View.VISIBLE);
                            binding.ivSwitch.setVisibility(View.VISIBLE);
                            ToastUtils.show(exception.getMessage());
                        }

                        @Override
                        public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                            // A null saved URI returns early; the loading views and take button
                            // are not changed here.
                            if (outputFileResults.getSavedUri() == null) {
                                return;
                            }
                            Uri outputUri = outputFileResults.getSavedUri();
                            // A content URI string is stored as is, while a file URI is reduced to
                            // its path. For example, a file URI for /x/a.jpg stores /x/a.jpg.
                            String outPutPath = outputUri.toString();
                            // 判断是否是 Content 类型
                            config.cameraPath = PictureMimeType.isContent(outPutPath)
                                    ? outPutPath : outputUri.getPath();
                            if (config != null && PictureSelectionConfig.imageEngine != null) {
                                PictureSelectionConfig.imageEngine.loadImage(getContext(), outPutPath, binding.pvImage);
                            }
                            // Switches to review mode: the photo shows over the preview, capture
                            // controls hide, and confirm and retake appear.
                            binding.pvImage.setVisibility(View.VISIBLE);
                            binding.ivFinish.setVisibility(View.GONE);
                            binding.ivTake.setVisibility(View.GONE);
                            binding.ivSuccess.setVisibility(View.VISIBLE);
                            binding.ivReset.setVisibility(View.VISIBLE);
                            binding.pbLoad.setVisibility(View.GONE);
                            binding.ivTake.setEnabled(true);
                        }
                    });
        } else if (id == R.id.iv_success) {
            // Confirming hands the path saved in onImageSaved back to the caller.
            binding.pvImage.setVisibility(View.INVISIBLE);
            returnMediaPath(config.cameraPath);
        }
    }

    /**
     * Marks the result as an image before sending config along, so the receiver reads it as a
     * photo. When config.camera is set, the superclass's dispatchHandleCamera handles it;
     * otherwise it becomes this activity's result and exit() runs.
     */
    private void returnMediaPath(String absolutePath) {
        config.cameraMimeType = PictureMimeType.ofImage();
        Intent intent = new Intent();
        intent.putExtra("mediaPath", absolutePath);
        intent.putExtra("PictureSelectorConfig", config);
        if (config.camera) {
            dispatchHandleCamera(intent);
        } else {
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a landscape request and forces portrait otherwise.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The binding must exist before initData, because the listeners and preview surface are
        // taken from it.
        binding = ActivityCustomCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
        initData();
    }

    @SuppressLint("UnsafeOptInUsageError")
    private void resetCapture() {
        // Only the views are reset; the camera stays bound, so the live preview shows again under
        // the hidden image.
        binding.pvImage.setVisibility(View.INVISIBLE);
        binding.ivFinish.setVisibility(View.VISIBLE);
        binding.ivSwitch.setVisibility(View.VISIBLE);
        binding.ivFlash.setVisibility(View.VISIBLE);
        binding.ivTake.setVisibility(View.VISIBLE);
        binding.ivReset.setVisibility(View.GONE);
        binding.ivSuccess.setVisibility(View.GONE);
    }

    /**
     * The builder chain sets single-image gallery options without crop and with compression. The
     * gallery activity is then started directly with request code 1, which onActivityResult
     * matches.
     */
    private void openGallery2() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.getInstance())
                .setPictureUIStyle(PictureStyleFactory.getUIStyle())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .isEnableCrop(false)
                .isCompress(true);
        startActivityForResult(new Intent(this, PictureSelectorActivity.class), 1);
    }

    /**
     * Does nothing before the first bind; bindCameraUseCases calls it again once imageCapture
     * exists. The button icon and the capture setting change together.
     */
    private void applyFlashMode() {
        if (imageCapture == null) return;
        switch (flashMode) {
            case FLASH_MODE_AUTO:
                binding.ivFlash.setImageResource(R.drawable.picture_ic_flash_auto);
                imageCapture.setFlashMode(ImageCapture.FLASH_MODE_AUTO);
                break;
            case FLASH_MODE_ON:
                binding.ivFlash.setImageResource(R.drawable.picture_ic_flash_on);
                imageCapture.setFlashMode(ImageCapture.FLASH_MODE_ON);
                break;
            case FLASH_MODE_OFF:
                binding.ivFlash.setImageResource(R.drawable.picture_ic_flash_off);
                imageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF);
                break;
        }
    }

    private void initData() {
        bindClickListeners();
        setupCameraProvider();
    }

    @Override
    public void onRestart() {
        // Runs when returning from the gallery, putting the camera-mode settings back in place of
        // those set by openGallery2.
        super.onRestart();
        // 重新设置全局选择配置
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.getInstance())
                .selectionMode(PictureConfig.SINGLE)
                .isUseCustomCamera(true)
                .isEnableCrop(false)
                .isCompress(true);
    }

    public void setupCameraProvider() {
        // The lens comes from config.isCameraAroundState: true chooses the front camera.
        lensFacing = config.isCameraAroundState ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;
        // Without camera permission no provider is requested, so cameraProvider stays null and
        // capture taps return early.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(getContext());
            // The listener runs on the main thread after the future completes, so get() returns at
            // once. It either gives the provider or throws; a throw is printed and leaves the
            // camera unbound.
            cameraProviderFuture.addListener(new Runnable() {
                @Override
                public void run() {
                    try {
                        cameraProvider = cameraProviderFuture.get();
                        bindCameraUseCases();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, ContextCompat.getMainExecutor(getContext()));
        }
    }

    /**
     * Picks whichever standard ratio is closer to the screen's long-to-short ratio; a tie goes to
     * 4:3.
     */
    private int chooseAspectRatio(int width, int height) {
        double previewRatio = (double) Math.max(width, height) / Math.min(width, height);
        // Example: a 1080x2340 screen gives 2.167. That is 0.833 from 4:3 and 0.389 from 16:9, so
        // 16:9 wins. A 1536x2048 screen gives exactly 1.333 and picks 4:3.
        if (Math.abs(previewRatio - 4.0 / 3.0) <= Math.abs(previewRatio - 16.0 / 9.0)) {
            return AspectRatio.RATIO_4_3;
        }
        return AspectRatio.RATIO_16_9;
    }

    private void bindCameraUseCases() {
        try {
            int screenAspectRatio = chooseAspectRatio(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
            CameraSelector cameraSelector = new CameraSelector.Builder()
                    .requireLensFacing(lensFacing)
                    .build();
            Preview preview = new Preview.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    .build();
            // Minimize-latency mode favours a quick shot over image quality, and it uses the same
            // ratio as the preview so the saved photo matches what was framed.
            imageCapture = new ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setTargetAspectRatio(screenAspectRatio)
                    .build();
            ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    .build();

            // Everything bound before is released first, so switching lens replaces the old use
            // cases instead of adding more.
            cameraProvider.unbindAll();
            cameraProvider.bindToLifecycle((LifecycleOwner) getContext(), cameraSelector, preview, imageCapture, imageAnalysis);
            // The surface is attached after binding so the preview draws into the PreviewView from
            // the layout.
            preview.setSurfaceProvider(binding.pvCamera.getSurfaceProvider());

            // Carries the chosen flash mode over to the newly built imageCapture.
            applyFlashMode();
        } catch (Exception e) {
            // Any failure is only printed, including a lens that is missing on the device or a
            // null provider. The preview then stays unbound.
            e.printStackTrace();
        }
    }

    /**
     * All seven controls share onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        binding.ivFlash.setOnClickListener(this);
        binding.ivSwitch.setOnClickListener(this);
        binding.ivTake.setOnClickListener(this);
        binding.ivGallery.setOnClickListener(this);
        binding.ivFinish.setOnClickListener(this);
        binding.ivReset.setOnClickListener(this);
        binding.ivSuccess.setOnClickListener(this);
    }
}
