/*
 * Holds the compose panel for a Weibo share: it inflates the layout, pre-fills the text with a
 * "//" prefix and shows either a URL image or an image decoded from bytes. A counter shows how
 * many characters remain, turns red and disables the send button once the text goes past the
 * budget, and that budget is 140 minus 20 when a URL will be attached. Taps on send and on @ are
 * debounced and passed to the OnShareListener, and send strips the prefix again. setShareData sets
 * the budget and the input filter, so the budget is 0 until it is called.
 */
package com.alipay.android.shareassist.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.shareassist.ui.widget.APTitleBar;
import com.alipay.android.shareassist.utils.ImageLoader;
import com.alipay.mobile.share.ui.O;
import com.sunyuan.debounce.lib.DebounceCheck;

public class WeiboEditView extends LinearLayout {
    /**
     * Character limit for a post. A URL reserves EXPECT_URL_LENGTH of it, so a share with a URL
     * leaves 140 - 20 = 120 characters for text.
     */
    private static int WEIBO_MAX_LENGTH = 140;
    private static String USER_CONTENT_GAP = "//";
    private static int EXPECT_URL_LENGTH = 20;

    private APTitleBar titleBar;
    private ImageView shareImg;
    private EditText editText;
    private TextView atFrindTextView;
    private TextView notifyTextView;

    /**
     * Remaining budget before typing. It is set only by setShareData and is 0 until then.
     */
    private int availableLength = 0;

    private OnShareListener shareListener;

    /**
     * Replaces the current selection, or inserts at the cursor when nothing is selected. A
     * selection of -1 is clamped to 0, and min/max handle a selection made backwards where start
     * is greater than end.
     */
    public void insertText(String text) {
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), text, 0, text.length());
    }

    public void setOnShareListener(OnShareListener listener) {
        shareListener = listener;
    }

    public interface OnShareListener {
        public void onShare(String content);
        public void onAtFrind();
    }

    public WeiboEditView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(O.layout.ap_layout_weibo_edit, this, true);
        titleBar = (APTitleBar) findViewById(O.id.titleBar);
        notifyTextView = (TextView) findViewById(O.id.edit_text_box_notify_view);
        shareImg = (ImageView) findViewById(O.id.share_img);
        editText = (EditText) findViewById(O.id.share_content);
        atFrindTextView = (TextView) findViewById(O.id.at_frind_view);

        titleBar.setGenericButtonListener(new OnClickListener() {
            private DebounceCheck debounceCheck;

			// The debounce object is created on the first tap and kept by this listener. When
			// isShake() returns true, the tap is dropped.
			public void onClick(View v) {
				if (debounceCheck == null) {
					debounceCheck = new DebounceCheck();
				}
				if(debounceCheck.isShake()) {
					return;
				}
                if (shareListener != null) {
                    String content = editText.getText().toString();
                    // Removes one leading "//", the prefix added by setShareData, so "//hello" is
                    // sent as "hello". If the user deleted the prefix, nothing is removed.
                    if (content != null && content.startsWith(USER_CONTENT_GAP)) {
                        content = content.substring(USER_CONTENT_GAP.length());
                    }
                    shareListener.onShare(content);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // The counter is recalculated from the full text length after every change,
                // whether typed or inserted.
                setNotifyText(s.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        atFrindTextView.setOnClickListener(new OnClickListener() {
            private DebounceCheck debounceCheck;

			@Override
            public void onClick(View v) {
           	 if (debounceCheck == null) {
					debounceCheck = new DebounceCheck();
				}
				if(debounceCheck.isShake()) {
					return;
				}
                if (shareListener != null) {
                    shareListener.onAtFrind();
                }
            }
        });
    }

    /**
     * The remaining count is availableLength minus count. For example, with 120 available and 125
     * typed, it shows "-5" in red and disables send. At 0 or more it shows grey and enables send.
     */
    private void setNotifyText(int count) {
        if (availableLength - count < 0) {
            notifyTextView.setTextColor(Color.parseColor("#FFFF0000"));
            titleBar.getGenericButton().setEnabled(false);
        } else {
            notifyTextView.setTextColor(Color.parseColor("#FF999999"));
            titleBar.getGenericButton().setEnabled(true);
        }
        notifyTextView.setText(String.valueOf(availableLength - count));
    }

    public void setShareData(String title, String url, String imgUrl, byte[] data) {
        int expectLength = 0;
        if (url != null) {
            expectLength = EXPECT_URL_LENGTH;
        }
        availableLength = WEIBO_MAX_LENGTH - expectLength;
        if (title != null) {
            // setText fires the TextWatcher, which updates the counter, and the "//" counts toward
            // the length. With no title no text is set, so the counter has to be set directly.
            editText.setText(USER_CONTENT_GAP + title);
        } else {
            setNotifyText(0);
        }
        // A URL image takes priority over the bytes. With neither, the image view keeps the
        // visibility it has in the layout.
        if (!TextUtils.isEmpty(imgUrl)) {
            shareImg.setVisibility(View.VISIBLE);
            ImageLoader loader = new ImageLoader(imgUrl, shareImg, shareImg.getWidth(), shareImg.getHeight());
            loader.loadImage();
        } else if (data != null) {
            shareImg.setVisibility(View.VISIBLE);
            shareImg.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        }
        // The filter is applied after the pre-filled text, so that text is not cut. Later typing
        // and insertText calls are capped at availableLength, which means a negative count can
        // come only from pre-filled text that was too long.
        InputFilter[] filters = { new InputFilter.LengthFilter(availableLength) };
        editText.setFilters(filters);
    }
}
