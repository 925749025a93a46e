// Stand-in for the Baidu voice SDK's BaiduASRDigitalDialog (com.baidu.voicerecognition.android.ui),
// which no registry serves. The microphone here is a setting: once shown, the dialog hands the
// text of the System property "lxt.voice.text" to its listener under "results_recognition"
// (posted on the main looper) and dismisses itself. Without the property it hears nothing.
package com.baidu.voicerecognition.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class BaiduASRDigitalDialog extends Dialog {

    public static final String PROP_TEXT = "lxt.voice.text";

    private static final String RESULTS_RECOGNITION = "results_recognition";

    private final Bundle params;
    private DialogRecognitionListener listener;

    public BaiduASRDigitalDialog(Context context, Bundle params) {
        super(context);
        this.params = params != null ? params : new Bundle();
    }

    public Bundle getParams() {
        return params;
    }

    public void setDialogRecognitionListener(DialogRecognitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        final String text = System.getProperty(PROP_TEXT);
        if (text == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isShowing()) {
                    return;
                }
                ArrayList<String> candidates = new ArrayList<>();
                candidates.add(text);
                Bundle results = new Bundle();
                results.putStringArrayList(RESULTS_RECOGNITION, candidates);
                if (listener != null) {
                    listener.onResults(results);
                }
                dismiss();
            }
        });
    }
}
