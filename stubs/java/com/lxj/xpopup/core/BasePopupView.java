/*
 * Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core), which is not served here. The popup is a
 * full-screen view laid over its activity's window: the dim colour of XPopup.setShadowBgColor behind the
 * subclass's layout (getImplLayoutId), placed by CenterPopupView or BottomPopupView and no wider than
 * getMaxWidth(). The first show() inflates the layout and calls onCreate() and then init(); each show()
 * attaches the popup again and dismiss() removes it. Back and a tap outside the layout dismiss it unless
 * the builder switched that off. Written from the app's popups.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView extends FrameLayout {
    /** Set by XPopup.Builder.asCustom. */
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public XPopupCallback popupCallback;

    private View content;
    private Activity activity;
    private OnBackPressedCallback backCallback;
    private Integer windowNavigationBarColor;

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** The widest the layout may be, in px; 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Once, after the layout is inflated. */
    protected void onCreate() {
    }

    /** Once, after onCreate(). */
    protected void init() {
    }

    int contentGravity() {
        return Gravity.CENTER;
    }

    public BasePopupView show() {
        activity = findActivity(getContext());
        if (getParent() != null || activity == null || activity.isFinishing()) return this;
        if (content == null) {
            content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            if (lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY) lp.gravity = contentGravity();
            addView(content, lp);
            onCreate();
            init();
            if (popupCallback != null) popupCallback.onCreated(this);
        }
        if (popupCallback != null) popupCallback.beforeShow(this);
        setBackgroundColor(XPopup.getShadowBgColor());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (XPopup.getNavigationBarColor() != 0) {
            windowNavigationBarColor = activity.getWindow().getNavigationBarColor();
            activity.getWindow().setNavigationBarColor(XPopup.getNavigationBarColor());
        }
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupCallback != null && popupCallback.onBackPressed(BasePopupView.this)) return;
                    if (dismissOnBackPressed) dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (popupCallback != null) popupCallback.onShow(this);
        return this;
    }

    public void dismiss() {
        if (getParent() == null) return;
        if (popupCallback != null) popupCallback.beforeDismiss(this);
        ((ViewGroup) getParent()).removeView(this);
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        if (windowNavigationBarColor != null) {
            activity.getWindow().setNavigationBarColor(windowNavigationBarColor);
            windowNavigationBarColor = null;
        }
        if (popupCallback != null) popupCallback.onDismiss(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = getMaxWidth();
        if (content != null && maxWidth > 0 && content.getMeasuredWidth() > maxWidth) {
            content.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
        }
    }

    /** Taps that no view of the layout takes land here: outside the layout they dismiss. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside && content != null) {
            Rect bounds = new Rect();
            content.getHitRect(bounds);
            if (!bounds.contains((int) event.getX(), (int) event.getY())) dismiss();
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) (context instanceof Activity ? context : null);
    }
}
