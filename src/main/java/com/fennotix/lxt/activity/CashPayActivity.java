/*
 * Shows a payment code for a cash payment: it asks the server for an order, then draws the order
 * ID as a QR code and fills in the amounts. The price, balance texts, balance flag and store ID
 * all come in as intent extras. PayClient.prepareToPay runs on a plain worker thread, and the
 * @UiThread methods carry the result or error back to the main thread, where the shared ordingId
 * is read.
 */
package com.fennotix.lxt.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrera.common.widget.YToast;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.MainApp;
import com.fennotix.lxt.R;
import com.fennotix.lxt.model.PayDataBase;
import com.fennotix.lxt.net.client.PayClient;
import com.fennotix.lxt.utils.LogCat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_cash_pay)
public class CashPayActivity extends BaseToolBarActivity {
    @ViewById(R.id.iv_erweima)
    ImageView ivErweima;
    @ViewById(R.id.tv_money)
    TextView tvMoney;
    @ViewById(R.id.tv_yuedixian)
    TextView tvYuedixian;
    @ViewById(R.id.tv_haixuzhifu)
    TextView tvHaixuzhifu;
    @ViewById(R.id.tv_ddh)
    TextView tvDdh;
    @App
    MainApp mainApp;

    @Extra
    String price;
    @Extra
    String tvYue;
    @Extra
    String tvLebi;
    @Extra
    boolean useBalance;
    @Extra
    String storeId;
    /**
     * Empty until the worker thread stores the server's order ID; showInfo reads it afterwards.
     */
    String ordingId = "";

    @AfterViews
    void afterViews() {
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.case_pay);
        getTradeNo();

    }

    /**
     * @Title: getTradeNo
     * @Description: 获取交易号
     */
    private void getTradeNo() {
        // Converts the yuan price to whole cents: "12.34" becomes 1234, and Math.round keeps a
        // product like 1233.9999 from losing a cent. price must be numeric text, since it is
        // parsed here before the thread starts.
        final Integer priceInt = (int) Math.round(Double.parseDouble(price) * 100);
        new Thread(new Runnable() {

            @Override
            public void run() {
                PayClient pay = new PayClient();
                try {
                    PayDataBase data = pay.prepareToPay("" + String.valueOf(priceInt), 4, mainApp.getSession(),
                            useBalance, storeId);
                    // A null result is reported as a failed order number, separately from a thrown
                    // exception.
                    if (data != null) {
                        LogCat.d("data" + data.toString());
                        ordingId = data.getOrderId();
                        showInfo();
                    } else {
                        showFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showConnectFail();
                }
            }

        }).start();
    }

    @UiThread
    void showConnectFail() {
        YToast.makeText(this, getString(R.string.server_connect_fail), Toast.LENGTH_LONG).show();
    }

    @UiThread
    void showFail() {
        YToast.makeText(this, "订单号获取失败", Toast.LENGTH_LONG).show();
    }

    @UiThread
    void showInfo() {
        createErweima();
        try {
            // Groups the ID as four, four and the rest, so "ABCD12345678" shows as "ABCD 1234
            // 5678"; an ID shorter than eight characters throws and the order number text is left
            // unset.
            tvDdh.setText(ordingId.substring(0, 4) + " " + ordingId.substring(4, 8) + " "
                    + ordingId.substring(8, ordingId.length()));
        } catch (Exception e) {
        }
        tvMoney.setText(price + getString(R.string.yuan));
        if (useBalance) {
            // Strips the "乐币" suffix and divides by 100, so "250乐币" shows as 2.5元.
            float temp = Float.valueOf(tvLebi.replace("乐币", "")) / 100;
            tvYuedixian.setText(temp + "元");
        } else {
            tvYuedixian.setText("0元");
        }
        if (!TextUtils.isEmpty(tvYue)) {
            // A remaining-amount text of just "元", with no number, is treated like an empty one
            // and the full price is shown.
            if (tvYue.equals("元")) {
                tvHaixuzhifu.setText(price + "元");
            } else {
                tvHaixuzhifu.setText(tvYue);
            }
        } else {
            tvHaixuzhifu.setText(price + "元");
        }
    }

    /**
     * 生成二维码
     */
    void createErweima() {
        try {
            Bitmap bitmap = Create2DCode(ordingId);
            ivErweima.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成二维码图片
     *
     * @param str
     * @return
     * @throws WriterException
     */
    public Bitmap Create2DCode(String str) throws WriterException {
        // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放
        // 会出现模糊,导致识别失败
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, 300, 300);
        int width = matrix.getWidth();
        int height = matrix.getHeight();

        // 二维矩阵转为一维像素数组(ps:一直横着排)
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {

                    // Row-major index: with width 300, the module at x=5, y=2 lands at 605. Dark
                    // modules become opaque black; all others keep the array's default 0, which is
                    // fully transparent.
                    pixels[y * width + x] = 0xff000000;
                }

            }
        }

        // ARGB_8888 keeps the alpha channel, so the light parts stay transparent over whatever
        // lies behind the ImageView.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
