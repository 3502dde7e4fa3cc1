/*
 * Handles the result of an OSS object download and shows it as a bitmap in an ImageView. onSuccess
 * decodes the object stream into the bitmap field and posts an empty message to MyHandler. The
 * handler then sets that bitmap, or a placeholder image when decoding gave null. onFailure only
 * prints the exception and leaves the view unchanged.
 */
package cn.valririo.listener;

import air.com.jalreza.homedraw.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.valririo.util.FormatUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * 下载图片回调
 */

public class MyOSSCompletedCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
    private Context context;
    private ImageView imageView;
    private MyHandler myHandler;
    private Bitmap bitmap;

    public MyOSSCompletedCallback(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
        // The no-argument Handler binds to the Looper of the thread running this constructor, so
        // the callback must be built on a thread that has one, such as the main thread.
        myHandler = new MyHandler();
    }


    @Override
    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
        InputStream inputStream = result.getObjectContent();
        bitmap = FormatUtil.getInstance(context).InputStream2Bitmap(inputStream);

        // bitmap is assigned before the message is sent, so the handler reads the decoded result;
        // the handler does not check the message code.
        myHandler.sendEmptyMessage(1);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        if (clientException != null) {
            clientException.printStackTrace();
        } else if (serviceException != null) {
            serviceException.printStackTrace();
        }
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.mipmap.img_vr_no_data);
            }

        }
    }
}
