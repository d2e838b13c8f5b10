/*
 * Stand-in for VerifyEditText (com.github.cirno_poi.verifyedittextlibrary), which is not served here: a
 * row of one-character boxes, as many as the inputCount XML attribute says (declared in
 * stubs/res/values/stubs_attrs.xml; 4 when not given). A typed character moves on to the next box, Delete
 * on an empty box goes back, more than one character (a paste) spreads over the following boxes, and the
 * listener hears the whole code whenever every box is filled. Written from the app's calls.
 */
package com.github.cirno_poi.verifyedittextlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;

public class VerifyEditText extends LinearLayout {
    private final List<EditText> boxes = new ArrayList<>();
    private inputCompleteListener listener;

    public interface inputCompleteListener {
        void inputComplete(VerifyEditText et, String content);
    }

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerifyEditText);
        int count = a.getInt(R.styleable.VerifyEditText_inputCount, 4);
        a.recycle();
        for (int i = 0; i < count; i++) addBox(context, i);
    }

    private void addBox(Context context, int index) {
        EditText box = new EditText(context);
        box.setGravity(Gravity.CENTER);
        box.setInputType(InputType.TYPE_CLASS_NUMBER);
        box.setTextSize(24);
        box.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && box.length() == 0 && index > 0) {
                EditText previous = boxes.get(index - 1);
                previous.setText("");
                previous.requestFocus();
                return true;
            }
            return false;
        });
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 1) {
                    if (index + 1 < boxes.size()) boxes.get(index + 1).setText(s.subSequence(1, s.length()).toString());
                    s.delete(1, s.length());
                    return;
                }
                if (s.length() == 1 && index + 1 < boxes.size()) boxes.get(index + 1).requestFocus();
                for (EditText b : boxes) if (b.length() != 1) return;
                if (listener != null) listener.inputComplete(VerifyEditText.this, getContent());
            }
        });
        boxes.add(box);
        addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setInputCompleteListener(inputCompleteListener listener) {
        this.listener = listener;
    }

    /** The characters of the boxes, in order. */
    public String getContent() {
        StringBuilder content = new StringBuilder();
        for (EditText b : boxes) content.append(b.getText());
        return content.toString();
    }
}
