/*
 * Shows the app's version label and a QR code built from a download URL that the server returns.
 * onCreate binds the views, sets up the header and then starts the request. The QR image is only
 * set after a successful response. The header is transparent and padded for the status bar,
 * because isDrawnUnderStatusBar returns true.
 */
package com.pritatec.www.djjf.ui.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.HomeApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.home.DownloadUrl;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.utils.QrCodeUtils;
import com.pritatec.www.djjf.view.HeaderView;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.AppInfoUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 关于我们页面
 */
public class AboutActivity extends BaseV2Activity {
    @BindView(R.id.versionView)
    TextView versionView;
    @BindView(R.id.img_qr_download)
    ImageView mImgQr;

    @BindView(R.id.header_about)
    HeaderView headerView;
    private String versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to happen before initHeader and showVersionAndQrCode, because both of them
        // use the bound view fields.
        ButterKnife.bind(this);
        initHeader();
        showVersionAndQrCode();
    }

    private void initHeader() {
        headerView.setBackgroundResource(R.color.trans);
        headerView.setTitle("关于我们");
        // The padding keeps the header clear of the status bar, since the layout is drawn under
        // it.
        headerView.applyStatusBarPadding(this);
        headerView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutActivity.this.finish();
            }
        });
    }

    @Override
    protected boolean isNavbarEnabled() {
        return false;
    }

    @Override
    protected boolean isDrawnUnderStatusBar() {
        return true;
    }

    public void showVersionAndQrCode() {
        // Example: a version name of "1.2.0" gives the label "v1.2.0 版".
        versionText = String.format("v%s %s", AppInfoUtils.getVersionName(), "版");
        versionView.setText(versionText);

        showLoading();

        HomeApi.getDownloadPage(this, new ApiCallback<DownloadUrl>(DownloadUrl.class) {
            @Override
            public void onResult(ApiResult<DownloadUrl> apiResult, Call call, Response response) {
                showLoadingTip();
                // On failure the server's message is shown as a toast, and the QR view keeps
                // whatever image it already had.
                if (!apiResult.isOk()) {
                    AndroidUtils.showToast(apiResult.getMsg());
                } else {
                    String url = apiResult.getData().getUrl();
                    Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_djjf_launcher);
                    // The launcher icon bitmap is passed in along with the URL at 185x185. A null
                    // result leaves the ImageView unchanged.
                    Bitmap bitmap = QrCodeUtils.createQrCode(url, 185, 185, b, "");
                    if (bitmap != null) {
                        mImgQr.setImageBitmap(bitmap);
                    }
                }
            }
        });
    }
}
