/*
 * Bottom-anchored choice dialog with three options: scan a code, pick a QR image from the album,
 * or cancel. Scanning goes through IntentIntegrator, which opens QRScanActivity. Album picking
 * opens a chooser through startActivityForResult with request code 112. In both cases the result
 * reaches the host Activity's onActivityResult, not this dialog, so context must be an Activity.
 * Every option dismisses the dialog right after acting.
 */
package com.pritatec.www.djjf.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.ui.user.QRScanActivity;
import com.google.zxing.integration.android.IntentIntegrator;

/**
 * 二维码图片选择
 */
public class QrSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * Cast to Activity for both scanning and album picking, so passing a non-Activity context
     * fails with a ClassCastException on click.
     */
    private Context context;

    public static String emptyText = "";

    public QrSelectDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_selected_dialog);
        // Full width, content height, pinned to the screen bottom with a slide animation, so the
        // dialog behaves as a bottom sheet.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.AnimBottom);

        // Must run after setContentView, because findViewById returns null before the layout is
        // inflated and setOnClickListener would then throw.
        bindClickListeners();
    }

    public void bindClickListeners() {
        TextView sy = (TextView) findViewById(R.id.btn_saoyisao);
        sy.setOnClickListener(this);
        TextView ab = (TextView) findViewById(R.id.btn_photobyalbum);
        ab.setOnClickListener(this);
        TextView btn_cancle = (TextView) findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.btn_saoyisao:

                // ALL_CODE_TYPES accepts barcodes as well as QR codes, and the orientation is left
                // unlocked so the scan screen can rotate.
                IntentIntegrator intentIntegrator = new IntentIntegrator((Activity) context);
                intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                intentIntegrator.setPrompt("将二维码/条码放入框内，即可自动扫描");
                intentIntegrator.setOrientationLocked(false);
                intentIntegrator.setCaptureActivity(QRScanActivity.class);
                intentIntegrator.initiateScan();

                // The scan activity has already been launched, so dismissing now only removes the
                // sheet behind it.
                dismiss();
                break;
            case R.id.btn_photobyalbum:
                openAlbumPicker();
                dismiss();
                break;
            default:
                break;
        }
    }

    private void openAlbumPicker() {
        Intent intent = new Intent();
        // Below KitKat the generic GET_CONTENT picker is used; from KitKat on, OPEN_DOCUMENT opens
        // the system document picker.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(intent, "选择二维码图片");
        // request code for the picked image
        ((Activity) context).startActivityForResult(wrapperIntent, 112);
    }


}
