/*
 * Builds a browser address bar from a layout and keeps its input field in one of two states. When
 * unfocused, the field shows the page title. When focused, it shows the typed URL text, selected,
 * with the keyboard up. restoreInputText returns it to the title and hides the keyboard. Load
 * progress drives both the progress bar and the action label. normalizeUrl turns typed text into a
 * URL, and the static wrappers let code outside the class call the private methods.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qc.sdk.R;

import java.util.regex.Pattern;

/**
 * 地址栏
 */
public class AddressBar {
    public View titleView;
    public ImageView faviconView;
    public EditText inputView;
    public ImageView clearButton;
    public TextView actionView;
    public ProgressBar progressBar;
    public Context context;
    public WebView webView;
    public String inputText = "";
    public String titleText = "";
    public int progress = 0;
    public boolean inputFocused = false;

    public AddressBar(Context context) {
        this.context = context;
        initViews();
    }

    public static String normalizeUrl(AddressBar bar, String s) {
        return bar.normalizeUrl(s);
    }

    public static void restoreInputText(AddressBar bar) {
        bar.restoreInputText();
    }

    public static void focusInput(AddressBar bar) {
        bar.focusInput();
    }

    private void initViews() {
        Context c = context.getApplicationContext();
        // Inflated with the application context and no parent; the caller must add titleView to a
        // layout.
        titleView = LayoutInflater.from(c).inflate(R.layout.qc_h5_title, null);
        inputView = titleView.findViewById(R.id.web_inputer);
        inputView.setOnTouchListener(new InputTouchListener(this));
        inputView.setOnKeyListener(new InputKeyListener(this));
        clearButton = titleView.findViewById(R.id.h5_address_clr);
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        faviconView = titleView.findViewById(R.id.web_title_favicon);
        actionView = titleView.findViewById(R.id.h5_title_action);
        actionView.setOnClickListener(new WebBackClickListener(this));
        progressBar = titleView.findViewById(R.id.progress);
    }

    public void setFavicon(Bitmap icon) {
        if (faviconView == null) {
            return;
        }
        if (icon == null) {
            faviconView.setVisibility(View.GONE);
        } else {
            faviconView.setImageBitmap(icon);
            faviconView.setVisibility(View.VISIBLE);
        }
    }

    public void setProgress(int p) {
        progress = p;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }

        // Example: progress 100 shows the refresh label and 50 the cancel label, while 3 leaves
        // the previous label as it was.
        if (progress > 98) {
            actionView.setText("刷新");
        } else if (progress > 5) {
            actionView.setText("取消");
        }

    }

    public void setInputText(String s) {
        if (s == null) {
            return;
        }
        // Only stored; it appears in the field the next time focusInput runs.
        inputText = s;
    }

    public void setTitle(String title) {
        if (inputView == null || title == null) {
            return;
        }
        titleText = title;
        // A focused field keeps the user's text; the title shows only while it is unfocused.
        if (!inputFocused) {
            restoreInputText();
        }
    }

    public void bindWebView(WebView view) {
        webView = view;
        webView.setOnTouchListener(new WebTouchListener(this));
    }

    private String stripChinese(String s) {
        // Matches one character in the range U+4E00 to U+9FA5, which stripChinese deletes
        // everywhere.
        String regex = "[\u4e00-\u9fa5]";
        return Pattern.compile(regex).matcher(s).replaceAll("");
    }

    private String normalizeUrl(String s) {
        String ss = stripChinese(s);
        // The tests use the text with Chinese characters removed, but the edits apply to the
        // original text.
        if (ss.startsWith("www") && !s.startsWith("wwwcom") && !s.startsWith("wwwcn") && !s.startsWith("wwwnet") && !s.startsWith("wwworg") && !ss.startsWith("www.")) {
            if (ss.endsWith("com")) {
                StringBuilder sb = new StringBuilder(s);
                sb.replace(0, 3, "www.");
                s = sb.toString();
                // Only the last "com" gets the dot.
                s = s.replaceFirst("(.*)com", "$1.com");

            } else if (ss.endsWith("cn")) {
                StringBuilder sb = new StringBuilder(s);
                sb.replace(0, 3, "www.");
                s = sb.toString();
                s = s.replaceFirst("(.*)cn", "$1.cn");
            } else if (ss.endsWith("net")) {
                StringBuilder sb = new StringBuilder(s);
                sb.replace(0, 3, "www.");
                s = sb.toString();
                s = s.replaceFirst("(.*)net", "$1.net");
            } else if (ss.endsWith("org")) {
                StringBuilder sb = new StringBuilder(s);
                sb.replace(0, 3, "www.");
                s = sb.toString();
                s = s.replaceFirst("(.*)org", "$1.org");
            }
        }
        if (!s.startsWith("http")) {
            s = "http://" + s;
        }
        return s;
    }

    private void focusInput() {
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        inputView.setText(inputText);
        inputView.selectAll();
        SdkUtils.showKeyboard(context, inputView);
    }

    private void restoreInputText() {
        inputView.setText(titleText);
        inputView.clearFocus();
        inputView.setFocusableInTouchMode(false);
        SdkUtils.hideKeyboardFor(context, inputView);
    }

    public boolean goBack() {
        // bindWebView must run first, since webView is null until then.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
