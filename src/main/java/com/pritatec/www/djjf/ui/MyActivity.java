/*
 * Shows the signed-in user's personal centre: balances, verification badges, an avatar and rows
 * that open other screens. reload() posts the user request, parses the reply into myInfo with Gson
 * and fills the labels and badges; a FLAG of N sends the user to login. The recharge row runs a
 * chain of checks (checkRealName, then checkBankCard, then checkPayPassword). Each check either
 * opens the screen that supplies the missing step or passes to the next, and the chain ends at
 * RechargeActivity. Tapping the avatar opens a picker, and the gallery or camera image goes
 * through a 300x300 crop before the bitmap is saved and shown.
 */
package com.pritatec.www.djjf.ui;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.BankApi;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.bean.Bankcard;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.My;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.ui.pay.RechargeActivity;
import com.pritatec.www.djjf.ui.user.AccountSafeActivity;
import com.pritatec.www.djjf.ui.user.AuthNameActivity;
import com.pritatec.www.djjf.ui.user.CouponActivity;
import com.pritatec.www.djjf.ui.user.MyBondActivity;
import com.pritatec.www.djjf.ui.user.ProfitActivity;
import com.pritatec.www.djjf.ui.widget.PhotoPickPopup;
import com.pritatec.www.djjf.utils.BitmapSaver;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心
 */

public class MyActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlCoupon,rlAccount,rlIncome,rlRecharge,rlWithdraw,rlDebts;
    private RelativeLayout rlCardManagement,rlCardLogout;
    private LinearLayout llMy;
    private CircleImageView circlePhoto;
    private TextView phoneNumberText,incomeMoneyText,useMoneyText,frozenMoneyText,totalMoneyText;
    private ImageView mineImage,phoneImage,mailImage,safeImage;    // 实名验证,绑定手机,绑定邮箱,交易密码设置
    /**
     * A new popup is created on each avatar tap; popupClickListener dismisses this instance, so
     * the field must hold the popup whose button fired.
     */
    private PhotoPickPopup photoPopup;

    private ScrollView myScroll;

    private final String TAG="MyActivity";
    /**
     * Set by onCropResult to the path BitmapSaver returns for the cropped avatar.
     */
    private String headImagePath;
    private String imageDir="img";
    /**
     * Filled by reload() on a "T" response and null until then; the recharge chain (checkRealName,
     * checkPayPassword) reads it.
     */
    private My myInfo;
    /**
     * Cards from the last "T" reply in checkBankCard; a non-empty list lets the recharge chain go
     * on to the pay-password check.
     */
    private ArrayList<Bankcard.BankCardBean> bankCards;
    private String lastPhone="";

    @Override
    protected void initViews() {
        titleView.setText("个人中心");
        topBar.setBackgroundColor(Color.TRANSPARENT);
        View view=View.inflate(this, R.layout.activity_my,null);
        bindViews(view);
        // Asks for camera and storage permissions under request code 101 as soon as the views are
        // bound; permissionCallback finishes this activity if the request fails.
        AndPermission.with(this)
                .requestCode(101)
                .permission(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(permissionCallback)
                .start();

        // The layout is attached to the base-class container only after bindViews has captured its
        // widgets.
        contentContainer.addView(view);
    }

    /**
     * Looks up each widget by id in the inflated layout; initData and the reload callback
     * dereference these fields, so this must run first.
     */
    private void bindViews(View view){
        rlCoupon= (RelativeLayout) view.findViewById(R.id.rl_coupon);
        rlAccount= (RelativeLayout) view.findViewById(R.id.rl_account);
        rlIncome= (RelativeLayout) view.findViewById(R.id.rl_income);
        rlRecharge= (RelativeLayout) view.findViewById(R.id.rl_recharge);
        rlWithdraw= (RelativeLayout) view.findViewById(R.id.rl_withdraw);
        rlDebts= (RelativeLayout) view.findViewById(R.id.rl_debts);
        llMy= (LinearLayout) view.findViewById(R.id.ll_my);
        phoneNumberText= (TextView) view.findViewById(R.id.tv_phone_number);
        myScroll= (ScrollView) view.findViewById(R.id.my_scroll);
        circlePhoto= (CircleImageView) view.findViewById(R.id.circle_photo);
        rlCardManagement= (RelativeLayout) view.findViewById(R.id.rl_card_management);
        rlCardLogout= (RelativeLayout) view.findViewById(R.id.rl_card_logout);
        mineImage= (ImageView) view.findViewById(R.id.iv_mine);
        phoneImage= (ImageView) view.findViewById(R.id.iv_phone);
        mailImage= (ImageView) view.findViewById(R.id.iv_mail);
        safeImage= (ImageView) view.findViewById(R.id.iv_safe);
        incomeMoneyText= (TextView) view.findViewById(R.id.tv_shouyi_money);
        useMoneyText=(TextView)view.findViewById(R.id.tv_use_money);
        frozenMoneyText= (TextView) view.findViewById(R.id.tv_dongjie_count);
        totalMoneyText= (TextView) view.findViewById(R.id.tv_total_money);
    }

    /**
     * Overrides a base-class hook with an empty body, so calling it on this screen has no effect.
     */
    @Override
    public void startMy(View view) {

    }

    /**
     * Routes clicks from the entry rows and the avatar to onClick below.
     */
    @Override
    protected void initData() {
        rlAccount.setOnClickListener(this);
        rlCardManagement.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);
        rlDebts.setOnClickListener(this);
        rlIncome.setOnClickListener(this);
        rlRecharge.setOnClickListener(this);
        rlWithdraw.setOnClickListener(this);
        circlePhoto.setOnClickListener(this);
        rlCardLogout.setOnClickListener(this);
    }

    /**
     * Fetches the user's profile through UserManager with a progress dialog shown; the reply
     * drives the phone label, the four badges and the money fields.
     */
    @Override
    protected void reload() {
        showProgress("获取数据中...",true);

        UserManager.postUserRequest(this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }
            // Parses the reply into myInfo and branches on its FLAG: T fills the screen, F shows
            // an error toast, N opens login. The dialog is hidden only when the HTTP status is a
            // success and the body is non-null.
            public void handleResponse(String data, Call call, Response response) {
                Log.i("当前我的",data);
                if (response.isSuccessful()&&data!=null){
                    Gson g=new Gson();
                    myInfo=g.fromJson(data,My.class);
                    if (TextUtils.equals("T",myInfo.getFLAG())){
                        // Stores getPhoneX in the shared preferences under "phone", while the
                        // on-screen label uses getPhone.
                        MyApplication.prefsEditor.putString("phone",myInfo.getPhoneX()).commit();
                        phoneNumberText.setText(myInfo.getPhone());
                        // Each badge is selected only for one status code: "3" for real name, and
                        // "1" for phone, email and pay password.
                        mineImage.setSelected(myInfo.getRealStatus().equals("3"));
                        phoneImage.setSelected(myInfo.getPhoneStatus().equals("1"));
                        mailImage.setSelected(myInfo.getEmailStatus().equals("1"));
                        // Appending "" turns the pay-password status into text, so the comparison
                        // with "1" works whatever type the getter returns.
                        safeImage.setSelected(((myInfo.getPayPwdStatus()+"").equals("1")));
                        // The "" prefix turns the accumulated repaid interest into a string for
                        // setText.
                        incomeMoneyText.setText(""+myInfo.getAccumulation().getRepaymentYesinterest());
                        useMoneyText.setText(myInfo.getAccount().getUseMoneyStr());
                        frozenMoneyText.setText(myInfo.getAccount().getNoUseMoneyStr());
                        totalMoneyText.setText(myInfo.getAccount().getTotalStr());
                    }
                    if (TextUtils.equals("F",myInfo.getFLAG())){
                        ToastUtils.show3(MyActivity.this,"错误信息：");
                    }
                    if (TextUtils.equals("N",myInfo.getFLAG())){
                        login();
                    }
                    hideProgress();
                }
            }

            // On a failed request the dialog is hidden, a toast is shown and the login screen is
            // opened.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideProgress();
                ToastUtils.show3(MyActivity.this,"获取网络数据失败...");
                login();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_coupon:
                openActivity(this,CouponActivity.class);
                break;
            case R.id.circle_photo:
                photoPopup=new PhotoPickPopup(this,popupClickListener);
                photoPopup.showAtLocation(llMy, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;
            case R.id.rl_account:
                // Posts the loaded profile as a sticky event so the screen opened next can receive
                // it after it registers; this is skipped while reload has not yet filled myInfo.
                if (myInfo!=null){
                    EventBus.getDefault().postSticky(myInfo);
                }
                openActivity(this,AccountSafeActivity.class);
                break;
            case R.id.rl_income:
                openActivity(this,ProfitActivity.class);
                break;
            // Recharge opens only after the real-name, bank card and pay-password checks all pass.
            case R.id.rl_recharge:
                checkRealName();
                break;
            case R.id.rl_withdraw:
                openActivity(this,WithdrawalsActivity.class);
                break;
            case R.id.rl_debts:
                openActivity(this,MyBondActivity.class);
                break;
            case R.id.rl_card_management:
                if (myInfo!=null){
                    EventBus.getDefault().postSticky(myInfo);
                }
                openActivity(this,BankcardActivity.class);
                break;
            case R.id.rl_card_logout:
                // Clears OkGo's stored cookies, then closes the app and ends the process with
                // System.exit.
                OkGo.getInstance().getCookieJar().getCookieStore().removeAllCookie();
                exitApp();
                System.exit(0);
                break;
        }

    }

    /**
     * Receives the AndPermission result for the request made in initViews; a failure on code 101
     * finishes the activity.
     */
    private PermissionListener permissionCallback=new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> rationale) {
            Log.i("6.0结果","成功");
            if (requestCode==101){
                Log.i("6.0结果","获取SD权限成功");
            }
        }
        @Override
        public void onFailed(int requestCode, List<String> deniedPermission) {
            Log.i("6.0结果","失败");
            if (requestCode==101){
                finish();
                Log.i("6.0结果","获取SD权限失败");
            }

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result also goes to the superclass; here, when two or more permissions
        // were requested, the second name is only logged.
        if (permissions.length>1){
            Log.i("6.0结果",permissions[1]);
        }
    }


    /**
     * Handles the popup's two buttons: the camera starts with request code 1 and the gallery pick
     * with request code 0, and onActivityResult crops either image.
     */
    private View.OnClickListener popupClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            photoPopup.dismiss();
            switch (view.getId()){
                case R.id.takePhotoBtn:
                    // 拍照
                    Intent takePhotoIntent=new Intent("android.media.action.IMAGE_CAPTURE");
                    // The camera writes the full image to avatarImage.jpg on external storage, and
                    // case 1 of onActivityResult reads back that same path.
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "avatarImage.jpg")));
                    startActivityForResult(takePhotoIntent,1);
                    break;
                case R.id.pickPhotoBtn:
                    // 获取手机中的图库
                    Intent pickPhotoIntent=new Intent(Intent.ACTION_PICK,null);
                    pickPhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(pickPhotoIntent,0);
                    break;

            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by request code: 0 gallery, 1 camera (only when a photo was taken), 2 crop.
        switch (requestCode){
            case 0:
                // 获取手机中的图库的返回数据
                try {
                    // A cancelled pick can leave data null; the resulting NullPointerException is
                    // caught and logged, and no crop starts.
                    Uri uri=data.getData();    // 获取图库图片的Uri
                    cropImage(uri);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // 相机拍取的照片的返回数据
                if (resultCode==RESULT_OK){
                    File tempFile=new File(Environment.getExternalStorageDirectory()+"/avatarImage.jpg");
                    Uri uri=Uri.fromFile(tempFile);
                    cropImage(uri);
                }
                break;
            case 2:
                // 裁剪的Activity返回结果
                if (data!=null){
                    onCropResult(data);
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Starts the system crop action on the image at uri. It asks for a 1:1 square scaled to
     * 300x300 pixels, with the bitmap returned inline in the result extras (return-data), and it
     * reports under request code 2.
     */
    public void cropImage(Uri uri){
        Intent intent=new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri,"image/*");
        intent.putExtra("crop","true");
        intent.putExtra("aspectX",1);
        intent.putExtra("aspectY",1);
        intent.putExtra("outputX",300);
        intent.putExtra("outputY",300);
        intent.putExtra("return-data",true);
        startActivityForResult(intent,2);
    }

    /**
     * Takes the cropped bitmap from the "data" extra, saves it as temphead.jpg through
     * BitmapSaver, keeps the returned path and shows the image in the avatar view.
     */
    private void onCropResult(Intent data) {
        Bundle bundle=data.getExtras();
        if (bundle!=null){
            Bitmap finalBitmap=bundle.getParcelable("data");

            Drawable drawable=new BitmapDrawable((Resources)null,finalBitmap);
            headImagePath= BitmapSaver.saveBitmap(this,"temphead.jpg",finalBitmap);
            circlePhoto.setImageDrawable(drawable);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels OkGo requests tagged with this activity and then reports the activity as hidden
        // to MyApplication.
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        MyApplication.getInstance().onActivityHidden(this);
    }

    /**
     * First step of the recharge chain; it does nothing until reload has filled myInfo. If the
     * real-name status maps to anything but Success, the profile is posted sticky and
     * AuthNameActivity opens; otherwise the bank card check follows.
     */
    public void checkRealName(){
        if (myInfo==null){
            return;
        }
        if (CodeMap.RealStatus.get(myInfo.getRealStatus())!=CodeMap.RealStatus.Success){
            // 没有实名验证
            EventBus.getDefault().postSticky(myInfo);
            MyActivity.this.openActivity(MyActivity.this, AuthNameActivity.class);
        }else {
            Log.d(TAG,"已经实名验证, 开始判断是否绑定银行卡");
            checkBankCard();
        }
    }

    /**
     * Second step: asks BankApi for the user's cards. On T, at least one card moves on to
     * checkPayPassword, while a null or empty list posts the profile and opens BankcardActivity; F
     * shows a toast and N opens login.
     */
    public void checkBankCard(){
        BankApi.cardManage(this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }
            public void handleResponse(String data, Call call, Response response) {
                Log.i("l的长度",data);
                if (response.isSuccessful()&&data!=null){
                    Gson g=new Gson();
                    Bankcard b=g.fromJson(data,Bankcard.class);

                    if ("T".equals(b.getFLAG())){
                        bankCards= (ArrayList<Bankcard.BankCardBean>) b.getBankCard();
                        if (bankCards!=null&&bankCards.size()!=0){
                            Log.d(TAG,"已经绑定银行卡, 开始判断是否设置交易密码");
                            checkPayPassword();
                        }else {
                            // 没有银行卡
                            EventBus.getDefault().postSticky(myInfo);
                            MyActivity.this.openActivity(MyActivity.this, BankcardActivity.class);
                        }
                    }else if ("F".equals(b.getFLAG())){
                        ToastUtils.show3(MyActivity.this,"获取数据失败");
                    } else if ("N".equals(b.getFLAG())){
                        login();
                    }
                    hideProgress();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideProgress();
                ToastUtils.show3(MyActivity.this,"获取服务器数据失败");
            }
        });
    }

    /**
     * Last step. If no pay password is set, it starts the setup screen that IntentFactory builds
     * from both phone values; otherwise it opens RechargeActivity. myInfo is non-null here because
     * checkRealName returns early when it is null.
     */
    public void checkPayPassword(){
        if (CodeMap.PayPwdStatus.get(myInfo.getPayPwdStatus())!= CodeMap.PayPwdStatus.Success){
            startActivity(IntentFactory.createPaySetupIntent(this,myInfo.getPhone(),myInfo.getPhoneX()));
        }else {
            Log.d(TAG,"已经设置交易密码, 进入充值界面");
            MyActivity.this.openActivity(this,RechargeActivity.class);
        }
    }

}
