/*
 * Payment dialog that draws a QR code for qr_url and shows scan instructions for Alipay when
 * payment is 1 and for WeChat otherwise. It reads the order number "m_order_no" from pay_QR_Json
 * and queues a PayQRThread on ThreadPoolManager to check that order in the background. The dialog
 * cannot be cancelled, so the back icon is its only exit; it reports code 203 to
 * XYBaseImpl.payNotify before dismissing.
 */
package com.zalbetix.sdk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zalbetix.sdk.pay.PayQRThread;
import com.zalbetix.sdk.pay.ThreadPoolManager;
import com.zalbetix.sdk.ui.XYBaseImpl;
import com.xy.group.util.LogUtils;
import com.xy.group.util.ResUtil;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PayQRCodeDialog extends Dialog implements View.OnClickListener {
    public static ConcurrentHashMap<String, Thread> consoleThreadMap = new ConcurrentHashMap<>();

    private Activity mActivity;
    private JSONObject pay_QR_Json;

    private String qr_orderId;//自己生成的支付id
    private String qr_url;
    private ImageView xy_iv_pay_qr_back,xy_iv_pay_qr_code;
    private TextView xy_tv_pay_qr_payment;
    private int payment;
    public PayQRCodeDialog(Context context, JSONObject pay_QR_Json, int payment, String qr_url) {
        super(context, ResUtil.getStyleResId(context, "sdkDialogStyle"));
        // The cast needs an Activity as context, and any other Context throws ClassCastException
        // when the dialog is built.
        mActivity = (Activity) context;
        this.pay_QR_Json = pay_QR_Json;
        this.payment = payment;
        this.qr_url = qr_url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Back-key and outside touches are ignored, so a user leaves only through the back icon
        // and its failure notice.
        setCancelable(false);
        // initView must run first, because initData uses the views it finds.
        initView();
        initData();
    }

    private void initView() {
        setContentView(ResUtil.getLayoutResId(mActivity, "xy_dialog_pay_qr_code"));
        xy_iv_pay_qr_back = findViewById(ResUtil.getIdResId(mActivity,"xy_iv_pay_qr_back"));
        xy_iv_pay_qr_code = findViewById(ResUtil.getIdResId(mActivity,"xy_iv_pay_qr_code"));
        xy_tv_pay_qr_payment = findViewById(ResUtil.getIdResId(mActivity,"xy_tv_pay_qr_payment"));
    }

    private void initData() {
        xy_iv_pay_qr_back.setOnClickListener(this);
        // optString returns "" when "m_order_no" is missing, and polling then starts with that
        // empty id.
        qr_orderId = pay_QR_Json.optString("m_order_no");
        //生成图片
        Bitmap bitmap = this.createQRCode(qr_url,200, 200);
        showImg(bitmap);
        // Only value 1 selects the Alipay text; 0, 2 or any other value selects WeChat.
        if (payment == 1) {
            xy_tv_pay_qr_payment.setText("请使用支付宝扫描二维码支付");
        }else {
            xy_tv_pay_qr_payment.setText("请使用微信扫描二维码支付");
        }
        startChecking(qr_orderId);
    }

    @Override
    public void onClick(View view) {
        // The view id is looked up by resource name at run time and compared with the clicked
        // view.
        if (view.getId() == ResUtil.getIdResId(mActivity,"xy_iv_pay_qr_back")) {
            XYBaseImpl.getInstance().payNotify(203,"支付失败");
            dismiss();
        }
    }

    /**
     * 生成二维码
     */
    private Bitmap createQRCode(String content, int widthPix, int heightPix) {
        try {
            // 配置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // One module of quiet zone around the code instead of the default wider border.
            hints.put(EncodeHintType.MARGIN, 1); // 设置边框
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int width = matrix.getWidth();
            // The size comes from the matrix rather than the request, because the writer may
            // return a larger matrix than 200 by 200.
            int height = matrix.getHeight();
            // Row-major layout: in a 200-wide matrix, the point x=3, y=2 lands at index 2*200+3 =
            // 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Opaque black marks set modules and opaque white everything else.
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // The stride equals the width, so each row of the array maps to one bitmap row.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            // Any encoding error, such as a null content string, is swallowed and gives a null
            // bitmap.
            return null;
        }
    }

    /**
     * 显示二维码
     */
    private void showImg(final Bitmap bitmap) {
        // onCreate already runs on the UI thread, so the Runnable runs at once; posting still
        // keeps the call valid from another thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                xy_iv_pay_qr_code.setImageBitmap(bitmap);
            }
        });
    }

    private void startChecking(String pay_orderId) {
        LogUtils.d("PayQRCodeDialog ---> startChecking");
        // The check runs on the pool, off the UI thread, and nothing shown here stops it when the
        // dialog is dismissed.
        ThreadPoolManager.getInstance().addExecuteTask(new PayQRThread(mActivity, pay_orderId));
    }
}
