// Stand-in for the Baidu voice SDK's DialogRecognitionListener (com.baidu.voicerecognition.android.ui),
// which no registry serves.
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {

    void onResults(Bundle results);
}
