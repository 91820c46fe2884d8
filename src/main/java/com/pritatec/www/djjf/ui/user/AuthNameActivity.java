/*
 * Real-name verification screen where the user enters a name and ID number, plus an optional
 * invitation code, and posts them to sendCouponRealNameUrl. reload calls loadInviteAct, which
 * fetches user settings. When an act is listed, it keeps the first one and shows the invitation
 * row, and hasAct then makes onClick send actId and inviteNo. The invitation code can come from a
 * scanner result parsed by IntentIntegrator, or from a picked image (request code 112). That image
 * is decoded with ZXing's QRCodeReader on a worker thread and passed through fixCharset. A "T"
 * reply returns RESULT_OK with "called" set to true.
 */
package com.pritatec.www.djjf.ui.user;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.base.CommonWebViewActivity;
import com.pritatec.www.djjf.bean.ActBean;
import com.pritatec.www.djjf.bean.Msg;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.utils.BitmapLuminanceSource;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.pritatec.www.djjf.view.QrSelectDialog;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.qrcode.QRCodeReader;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Hashtable;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 账户认证
 */
public class AuthNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameInput;
    private EditText idInput;
    private EditText inviteInput;
    private Button commitButton;
    private String name;
    private String idCard;
    private ActBean.Act act;
    /**
     * hasAct and act are set together in loadInviteAct, and onClick reads act only while hasAct is
     * true.
     */
    private boolean hasAct = false;
    private TextView agreementText;
    private LinearLayout actLayout;
    private boolean isDetail;
    private ImageView scanQrIcon;
    private QrSelectDialog qrScanDialog;
    /**
     * Written on the UI thread in onActivityResult and then read by the decoding thread that
     * decodeQrFromImage starts.
     */
    private String qrImagePath;
    private Bitmap qrBitmap;

    @Override
    protected void initViews() {
        backIcon.setVisibility(View.VISIBLE);
        homeIcon.setVisibility(View.GONE);
        titleView.setText("账户认证");
        View view = View.inflate(this, R.layout.activity_authname, null);
        nameInput = (EditText) view.findViewById(R.id.et_auth_name);
        idInput = (EditText) view.findViewById(R.id.et_auth_id);
        inviteInput = (EditText) view.findViewById(R.id.et_invite_code);
        commitButton = (Button) view.findViewById(R.id.bt_commit);
        agreementText = (TextView) view.findViewById(R.id.btn_agreement);
        scanQrIcon = (ImageView) view.findViewById(R.id.iv_scan_qr);
        actLayout = (LinearLayout) view.findViewById(R.id.ll_invest_code);
        contentContainer.addView(view);
    }

    @Override
    protected void initData() {
        scanQrIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on every tap.
                qrScanDialog = new QrSelectDialog(AuthNameActivity.this);

                qrScanDialog.show();
            }
        });
        commitButton.setOnClickListener(this);
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonWebViewActivity.start(AuthNameActivity.this, ApiUrls.agreementUrl, "协议内容");
            }
        });
    }

    @Override
    protected void reload() {
        // Runs every time reload does, so the invitation row is refetched each time.
        isDetail = getIntent().getBooleanExtra("key_detail", false);
        loadInviteAct();
    }

    public void loadInviteAct() {
        showProgress("获取数据中", true);
        UserManager.postUserSettings(this, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                handleResponse(body, call, response);
            }

            public void handleResponse(String result, Call call, Response response) {
                // The progress dialog is hidden before the body is parsed.
                hideProgress();
                Gson gson = new Gson();
                ActBean actBean = gson.fromJson(result, ActBean.class);
                final List<ActBean.Act> actList = actBean.getActList();
                // Only the first act is used. An empty list hides the invitation row and clears
                // hasAct, so onClick sends no act data.
                if (!CollectionUtils.isEmpty(actList)) {
                    act = actList.get(0);
                    actLayout.setVisibility(View.VISIBLE);
                    hasAct = true;
                } else {
                    actLayout.setVisibility(View.GONE);
                    hasAct = false;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideProgress();
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Name and ID are trimmed. The invitation code is sent untrimmed.
        name = nameInput.getText().toString().trim();
        idCard = idInput.getText().toString().trim();
        // Checks run in order: an empty name, then an ID rejected by ValidateUtils.isIdCard. Only
        // the first failure is shown, and no request is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show3(this, "请输入姓名");
        } else if (!ValidateUtils.isIdCard(idCard)) {
            ToastUtils.show3(this, "请输入正确的身份证号");
        } else {
            showProgress("正在验证...", true);
            HttpParams params = new HttpParams();
            params.put("cardId", idCard);
            params.put("realname", name);
            params.put("type", "json");
            if (hasAct) {
                String invitation = inviteInput.getText().toString();
                Log.d("authName", invitation);
                // An empty invitation is left out of the request, but actId is still sent whenever
                // an act exists.
                if (!TextUtils.isEmpty(invitation)) {
                    params.put("inviteNo", invitation);
                }
                params.put("actId", act.getId());
            }
            OkGo.post(ApiUrls.sendCouponRealNameUrl)
                    .cacheMode(CacheMode.NO_CACHE).params(params).tag(this)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String body, Call call, Response response) {
                            handleResponse(body, call, response);
                        }

                        public void handleResponse(String result, Call call, Response response) {
                            hideProgress();
                            Gson gson = new Gson();
                            Msg msg = gson.fromJson(result, Msg.class);
                            // The three flags are checked one by one. "T" returns the result
                            // intent and closes the screen, "N" calls login(), and "F" shows the
                            // server message. Any other flag does nothing beyond hiding the
                            // progress dialog.
                            if ("T".equals(msg.getFLAG())) {
                                ToastUtils.show3(AuthNameActivity.this, "认证成功");
                                Intent intent = new Intent();
                                intent.putExtra("called", true);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            if ("N".equals(msg.getFLAG())) {
                                login();

                            }
                            if ("F".equals(msg.getFLAG())) {
                                ToastUtils.show3(AuthNameActivity.this, msg.getMSG());
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            hideProgress();
                            // Network or HTTP failures hide the progress dialog and show a generic
                            // server-error toast.
                            ToastUtils.show3(AuthNameActivity.this, "服务器数据错误");
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Request code 112 carries a picked image. Other codes go to IntentIntegrator, and a
        // result it does not recognize falls through to super.
        if (requestCode == 112) {
            if (resultCode == RESULT_OK) {
                //获取图源的位置
                final String[] proj = {MediaStore.Images.Media.DATA};
                //此处是通过游标查询图片路径
                Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
                // With no row, qrImagePath stays null; an empty path makes
                // decodeQrCode return null.
                qrImagePath = null;
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    qrImagePath = cursor.getString(columnIndex);
                    // 查询不到路径时改用 Uri 解析
                    if (qrImagePath == null) {
                        qrImagePath = AndroidUtils.getPathFromUri(getApplicationContext(), data.getData());
                    }
                }
                // The cursor is closed before decoding starts. Decoding runs even when no path was
                // found, and the null path then produces the "图片格式有误" toast.
                cursor.close();
                decodeQrFromImage();
            }
        } else {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(
                    requestCode, resultCode, data);
            if (scanResult != null) {
                // 处理扫描结果（在界面上显示）
                if (scanResult.getContents() != null) {
                    try {
                        String content = scanResult.getContents();
                        if (!TextUtils.isEmpty(content)) {
                            inviteInput.setText(content);
                            // Moves the cursor to the end of the scanned code.
                            inviteInput.setSelection(content.length());
                        }
                    } catch (Exception e) {
                        AndroidUtils.showToast(getApplicationContext(), "非正确邀请码格式");
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * File decoding and QR reading run on the worker thread; the result is then posted to
     * runOnUiThread.
     */
    public void decodeQrFromImage() {
        // 解析所选图片中的二维码
        new Thread(new Runnable() {

            @Override
            public void run() {
                // File decoding happens here, off the UI thread. Only the toast or text update is
                // posted back.
                final Result result = decodeQrCode(qrImagePath);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (result == null) {
                            Toast toast = Toast.makeText(getApplicationContext(), "图片格式有误", Toast.LENGTH_SHORT);
                            toast.show();
                            return;
                        } else {
                            // Result.toString gives the decoded text, which is then re-read
                            // through fixCharset before filling the field.
                            String recode = fixCharset(result.toString());
                            // recode可为二维码图片扫描后的结果

                            try {
                                if (!TextUtils.isEmpty(recode)) {
                                    inviteInput.setText(recode);
                                }
                            } catch (Exception e) {
                                AndroidUtils.showToast(getApplicationContext(), "非示例理财邀请二维码");
                            }
                        }
                    }
                });
            }
        }).start();
    }

    protected Result decodeQrCode(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        Result result = null;

        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        // The hint tells the reader to decode the QR payload as UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        // 配置二维码信息
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 先获取原大小

        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns
        // null. The real bitmap is decoded in the second pass below.
        qrBitmap = BitmapFactory.decodeFile(imgPath, options); // 获取到这个图片的原始分辨率
        options.inJustDecodeBounds = false; // 获取新的大小

        // The sample size scales the height down to about 200 pixels. Example: a height of 1000
        // gives 1000/200 = 5, and BitmapFactory rounds that down to a power of two, 4. A height
        // under 200 gives 0, which is raised to 1.
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        qrBitmap = BitmapFactory.decodeFile(imgPath, options);

        // An unreadable file or a non-image file decodes to null, so the caller shows the
        // format-error toast.
        if (qrBitmap == null) {
            return null;
        }
        BitmapLuminanceSource source = new BitmapLuminanceSource(qrBitmap);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader2 = new QRCodeReader();
        try {
            // A missing code, a checksum error or a format error is only printed. result stays
            // null, and the caller treats that as a bad image.
            result = reader2.decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * If every character fits in ISO-8859-1, those bytes are decoded again as GB2312; otherwise
     * the string is returned unchanged. Example: the ASCII text "ABC123" is encodable and comes
     * back as "ABC123". An unsupported charset returns "", which the caller's isEmpty check skips.
     */
    private String fixCharset(String stringExtra) {
        String str = stringExtra;
        try {
            Charset charset = Charset.forName("ISO-8859-1");//Latin
            CharsetEncoder encoder = charset.newEncoder();
            if (encoder.canEncode(stringExtra)) {
                String data = stringExtra;
                data = new String(data.getBytes("ISO-8859-1"), "GB2312");
                str = data;
                Log.i("1234      ISO8859-1", str);
            } else {
                Log.i("1234      stringExtra", stringExtra);
            }
        } catch (UnsupportedEncodingException e) {
            str = "";
            e.printStackTrace();
        }
        return str;
    }

}
