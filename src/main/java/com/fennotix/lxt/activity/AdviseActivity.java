/*
 * Collects feedback text and an optional contact, posts them with the session id through the
 * shared Retrofit service, and acts on the result code. An empty message is rejected locally with
 * a toast, and no request is sent. The request runs asynchronously through enqueue, and the
 * outcome is handled in its callbacks.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fennotix.lxt.App;
import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.retrofit.JsonObjectResult;
import com.fennotix.lxt.util.Utils;

import retrofit2.Call;
import retrofit2.Response;

public class AdviseActivity extends BaseToolBarActivity {

    private EditText mEditAdvice;
    private EditText mEditContact;
    private Button mButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);

        initToolbar(R.id.toolbar, R.id.toolbar_title, "意见反馈");
        mEditAdvice = (EditText)findViewById(R.id.advice_content);
        mEditContact = (EditText)findViewById(R.id.advice_contact);
        mButton = (Button)findViewById(R.id.advice_ok);
        mButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							commitAdvice();
						}
				});
    }
	
		private void commitAdvice() {
				String content = mEditAdvice.getText().toString().trim();
				String contact = mEditContact.getText().toString().trim();
				String sessionId = Utils.getSessionId(this);
				if(content.length() == 0) {
					Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
				}
				else {
						// Content is required, but contact may be empty. The trailing 1 is passed
						// to the service as is.
						Call<JsonObjectResult> call = App.service.postFeedback(sessionId, contact, content, 1);
						call.enqueue(new retrofit2.Callback<JsonObjectResult>() {
								@Override
								public void onResponse(Call<JsonObjectResult> call, Response<JsonObjectResult> response) {
										// Any status other than 200 gets the same network toast as
										// onFailure.
										if (response.code() != 200) {
												showNetToast();
												return;
										} else {
														String code = response.body().getSuccess();
														String msg = response.body().getMessage();
														// The success field is compared as a string. 0
														// thanks the user and closes the screen, 2 shows the
														// server message and opens the login screen, and any
														// other value only shows the message.
														if (code.equals("0")) {
															showToast("提交成功，感谢您的参与");
											  			finish();
														}
														else if(code.equals("2")) {
															showToast(msg);
															Intent intent = new Intent(AdviseActivity.this, LoginActivity.class);
															// This screen is not finished, so it stays under the
															// login screen with the typed text kept for another
															// try.
															startActivity(intent);
														}
														else {
															showToast(msg);
														}
													}
											}

							@Override
							public void onFailure(Call<JsonObjectResult> call, Throwable t) { showNetToast(); }
						});
				}
		}
}
