/*
 * A QR scanner screen built on the journeyapps barcode scanner view. onCreate sets up a
 * CaptureManager over the DecoratedBarcodeView, and each lifecycle callback is forwarded to that
 * manager so the camera pauses, resumes, stops and saves state along with the activity. The
 * lifecycle methods depend on capture having been created in onCreate.
 */
package com.pritatec.www.djjf.ui.user;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class QRScanActivity extends BaseV2Activity implements DecoratedBarcodeView.TorchListener {

    DecoratedBarcodeView barcodeView;
    private CaptureManager capture;

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Gives the barcode view the first chance at a key; the activity's default handling runs
        // only if the view does not consume it.
        return barcodeView.onKeyDown(keyCode,event) || super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscan);

        barcodeView = (DecoratedBarcodeView) findViewById(R.id.dbv_custom);
        // Registers this activity for the torch on/off callbacks below.
        barcodeView.setTorchListener(this);
        capture = new CaptureManager(this,barcodeView);
        // Reads scan options from the launching intent and restores any saved capture state;
        // decode then starts scanning.
        capture.initializeFromIntent(getIntent(),savedInstanceState);
        capture.decode();
    }


    // Torch state callbacks; nothing to do here.
    @Override
    public void onTorchOn() {
    }

    @Override
    public void onTorchOff() {

    }
}
