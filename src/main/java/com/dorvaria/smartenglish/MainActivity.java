package com.dorvaria.smartenglish;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 전체화면 모드 설정
        hideSystemUi();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }
        // applyTabletLayout reads appView, which Cordova creates in loadUrl, so the layout step
        // must follow this call.
        loadUrl(launchUrl);

        // 태블릿 레이아웃 적용 (16:9 고정)
        if (isTablet()) {
            applyTabletLayout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags can be cleared while another window holds focus, so they are set again
        // when focus returns.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    private boolean isTablet() {
        // Smallest width ignores orientation, so a device counts as a tablet the same way in
        // portrait and landscape.
        return (getResources().getConfiguration().smallestScreenWidthDp >= 600);
    }

    /**
     * 태블릿에서 WebView를 16:9 비율로 중앙 배치
     */
    private void applyTabletLayout() {
        View webView = appView.getView();
        if (webView == null) {
            return;
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // 16:9 비율로 너비/높이 계산 (화면의 비율을 기준으로 상하 패딩 확보)
        int targetHeight = Math.round(screenWidth * 9f / 16f);
        int targetWidth;

        // Fits the widest 16:9 box. On 2400x1080, 2400*9/16 = 1350 exceeds 1080, so the box
        // becomes 1920x1080. On 2560x1600 it is 2560x1440.
        if (targetHeight > screenHeight) {
            // 세로가 부족한 경우 세로 크기 기준
            targetHeight = screenHeight;
            targetWidth = Math.round(screenHeight * 16f / 9f);
        } else {
            targetWidth = screenWidth;
        }

        // FrameLayout에 중앙정렬로 배치
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(targetWidth, targetHeight);
        params.gravity = Gravity.CENTER;
        // Gravity takes effect only if the WebView's parent is a FrameLayout.
        webView.setLayoutParams(params);

        // 배경색 검정으로 설정
        View parent = (View) webView.getParent();
        if (parent != null) {
            parent.setBackgroundColor(Color.BLACK);
        }
        // The area outside the 16:9 box shows this color.
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
    }

    /**
     * 전체화면 모드 설정
     * - FLAG_FULLSCREEN: 상태바 숨김
     * - SYSTEM_UI_FLAG_HIDE_NAVIGATION: 네비게이션 바 숨김
     * - SYSTEM_UI_FLAG_FULLSCREEN: 상태바 숨김
     * - SYSTEM_UI_FLAG_IMMERSIVE_STICKY: 스와이프 시 잠깐 나타났다가 자동 숨김
     * - SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION: 네비게이션 바 영역까지 앱 컨텐츠 확장
     * - SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN: 상태바 영역까지 앱 컨텐츠 확장
     * - SYSTEM_UI_FLAG_LAYOUT_STABLE: 시스템 UI 표시 변경 시 레이아웃 고정
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }
}
