// Stand-in for the com.lzy.okgo library (not served by the registry): hands the answer on as a decoded image.
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    @Override
    public Bitmap parse(Response response) throws Exception {
        byte[] bytes = response.body().bytes();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("answer is not an image");
        }
        return bitmap;
    }

    @Override
    public void onSuccess(Object bitmap, Call call, Response response) {
        onSuccess((Bitmap) bitmap, call, response);
    }

    public void onSuccess(Bitmap bitmap, Call call, Response response) {
    }
}
