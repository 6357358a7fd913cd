/*
 * Builds a title bar by inflating a fixed layout into itself, reading XML attributes for the
 * title, button texts, icons and visibility flags in the constructor, and applying them once the
 * child views are looked up in onFinishInflate. Setters then change texts, icons, listeners and
 * visibility at run time. Icon setters size a button from its drawable through layoutButton, and
 * each layout pass widens the hit areas of the left, right and generic buttons through
 * adjustTouchDelegate. All setters except setGenericButtonText dereference child views that are
 * only assigned in onFinishInflate, so calling one earlier throws a NullPointerException.
 */
package com.alipay.android.shareassist.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.share.ui.O;
import com.sunyuan.debounce.lib.DebounceCheck;

public class APTitleBar
  extends RelativeLayout
{
  private static final String TAG = "APTitleBar";
  private Button mBackButton;
  private Button mGenericButton;
  private Button mLeftButton;
  private View mNewFlagView;
  private ProgressBar mProgressBar;
  private Button mRightButton;
  private TextView mSecondTitleTextView;
  private LinearLayout mSwitchContainer;
  private LinearLayout mTitleLinearLayout;
  private TextView mTitleTextView;
  /**
   * These public sizes are in pixels. touch_height and touch_width are never assigned in this
   * class, so unless a caller sets them they stay 0 and adjustTouchDelegate keeps each hit rect at
   * the button's own bounds.
   */
  public float margin_right = 0.0F;
  public float margin_right_generic = 0.0F;
  public float icon_height = 0.0F;
  public float icon_width = 0.0F;
  public float touch_height = 0.0F;
  public float touch_width = 0.0F;
  public float margin_seperator = 0.0F;
  /**
   * Attribute values are kept from the constructor so onFinishInflate can apply them once the
   * child views exist; a missing string attribute is null and a missing icon is 0.
   */
  private final String mTitleText;
  private final String mGenericButtonText;
  private final int mTitleBarGenericButtonIcon;
  private final String mRightButtonText;
  private final int mRightButtonIcon;
  private final String mLeftButtonText;
  private final int mLeftButtonIcon;
  private final boolean showSwitchContainer;
  private final boolean showGenericButton;
  private final boolean showBackButton;
  
  public APTitleBar(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    // Attaching to this makes the inflated views children of the bar, which onFinishInflate then
    // finds by id.
    LayoutInflater.from(context).inflate(O.layout.ap_title_bar, this, true);
    TypedArray array = context.obtainStyledAttributes(attributeSet, O.styleable.APTitleBar);
    this.mTitleText = array.getString(O.styleable.APTitleBar_ap_titleText);
    this.mGenericButtonText = array.getString(O.styleable.APTitleBar_ap_genericButtonText);
    this.mTitleBarGenericButtonIcon = array.getResourceId(O.styleable.APTitleBar_ap_genericButtonIcon, 0);
    this.mRightButtonText = array.getString(O.styleable.APTitleBar_ap_rightText);
    this.mRightButtonIcon = array.getResourceId(O.styleable.APTitleBar_ap_rightButtonIcon, 0);
    this.mLeftButtonText = array.getString(O.styleable.APTitleBar_ap_leftText);
    this.mLeftButtonIcon = array.getResourceId(O.styleable.APTitleBar_ap_leftButtonIcon, 0);
    this.showSwitchContainer = array.getBoolean(O.styleable.APTitleBar_ap_showSwitch, false);
    this.showGenericButton = array.getBoolean(O.styleable.APTitleBar_ap_showGenericButton, false);
    this.showBackButton = array.getBoolean(O.styleable.APTitleBar_ap_showBackButton, true);
    // The TypedArray is pooled, so it is recycled right after every attribute has been copied out.
    array.recycle();
    // Dimension resources are converted to whole pixels and stored as floats for the icon layout
    // math.
    this.margin_right_generic = getResources().getDimensionPixelSize(O.dimen.title_bar_icon_margin_right_generic);
    this.margin_seperator = getResources().getDimensionPixelSize(O.dimen.title_bar_icon_margin_seperator);
    this.margin_right = getResources().getDimensionPixelSize(O.dimen.title_bar_icon_margin_right);
    this.icon_height = getResources().getDimensionPixelSize(O.dimen.title_bar_icon_height);
    this.icon_width = getResources().getDimensionPixelSize(O.dimen.title_bar_icon_width);
  }
  
  // Enlarges the button's touch area to at least the given height and width.
  private void adjustTouchDelegate(Button button, float minHeight, float minWidth)
  {
    Rect rect = new Rect();
    // The hit rect is in the parent's coordinates, which is what a TouchDelegate installed on the
    // parent expects.
    button.getHitRect(rect);
    if (rect.height() < minHeight)
    {
      // The shortfall is split evenly above and below. For a 30 px button and a 48 px minimum,
      // extra is 9 and the rect grows to 48; an odd shortfall such as 17 truncates to 8 per side,
      // giving 47.
      int extra = (int)((minHeight - rect.height()) / 2.0F);
      rect.top -= extra;
      rect.bottom += extra;
    }
    if (rect.width() < minWidth)
    {
      int extra = (int)((minWidth - rect.width()) / 2.0F);
      rect.left -= extra;
      rect.right += extra;
    }
    // A delegate is built even when no side grew, so with a zero minimum it only forwards touches
    // within the button's own bounds.
    TouchDelegate delegate = new TouchDelegate(rect, button);
    // getParent returns a ViewParent, which need not be a View, so the type is checked before the
    // delegate is set.
    if (View.class.isInstance(button.getParent())) {
      ((View)button.getParent()).setTouchDelegate(delegate);
    }
  }
  
  private void initBackbutton()
  {
    this.mBackButton.setOnClickListener(new View.OnClickListener()
    {
      // Held per listener and created on the first click, so the check spans successive clicks on
      // this button.
      private DebounceCheck debounceCheck;
      
      @Override
      public void onClick(View view)
      {
        if (this.debounceCheck == null) {
          this.debounceCheck = new DebounceCheck();
        }
        // When isShake reports true the click is ignored entirely, neither hiding the keyboard nor
        // going back.
        if (this.debounceCheck.isShake()) {
          return;
        }
        try
        {
          // The soft keyboard is hidden first, using the clicked view's window token, before the
          // Activity handles back.
          Context context = APTitleBar.this.getContext();
          ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
          // Only an Activity context can go back; with any other context the click just hides the
          // keyboard. Any exception from either step is swallowed.
          if ((context != null) && ((context instanceof Activity))) {
            ((Activity)context).onBackPressed();
          }
        }
        catch (Exception e) {}
      }
    });
  }
  
  private void layoutButton(Drawable drawable, ViewGroup.MarginLayoutParams params, float leftMargin, float rightMargin, float maxHeight, float maxWidth, Button button)
  {
    if (drawable == null) {
      return;
    }
    // getCurrent picks the drawable for the present state, so a state list is sized by the image
    // it shows now.
    int height = drawable.getCurrent().getIntrinsicHeight();
    int width = drawable.getCurrent().getIntrinsicWidth();
    float originalWidth = width;
    // Scale down to the maximum width, keeping the aspect ratio
    if (originalWidth > maxWidth)
    {
      width = (int)maxWidth;
      // Height scales by the same ratio as width: a 60x40 drawable with a 48 px limit becomes
      // 48x32.
      height = (int)(height * maxWidth / originalWidth);
    }
    params.height = height;
    params.width = width;
    button.setBackgroundDrawable(drawable);
    // Half of the unused width goes into each margin, so the button plus its margins spans about
    // maxWidth plus the given margins. A 24 px icon under a 48 px limit gets 12 extra px on each
    // side.
    float padding = (maxWidth - width) / 2.0F;
    params.leftMargin = ((int)(leftMargin + padding));
    params.rightMargin = ((int)(padding + rightMargin));
    String message = "leftMargin=" + params.leftMargin + ", rightMargin=" + params.rightMargin;
  }
  
  public Button getBackButton()
  {
    return this.mBackButton;
  }
  
  public Button getContainerRightButton()
  {
    return this.mRightButton;
  }
  
  public Button getGenericButton()
  {
    return this.mGenericButton;
  }
  
  public Button getLeftButton()
  {
    return this.mLeftButton;
  }
  
  public Button getRightButton()
  {
    // Returns the generic button, not mRightButton; the button held in mRightButton comes from
    // getContainerRightButton.
    return this.mGenericButton;
  }
  
  public TextView getSecondTitleTextView()
  {
    return this.mSecondTitleTextView;
  }
  
  public TextView getTitleTextView()
  {
    return this.mTitleTextView;
  }
  
  @Override
  public void onFinishInflate()
  {
    // Each cast assumes the inflated layout uses that widget type under the id; a mismatch throws
    // ClassCastException here.
    this.mTitleTextView = ((TextView)findViewById(O.id.title_bar_title));
    this.mSecondTitleTextView = ((TextView)findViewById(O.id.title_bar_title_second));
    this.mGenericButton = ((Button)findViewById(O.id.title_bar_generic_button));
    this.mBackButton = ((Button)findViewById(O.id.title_bar_back_button));
    this.mSwitchContainer = ((LinearLayout)findViewById(O.id.switch_container));
    this.mLeftButton = ((Button)findViewById(O.id.title_bar_left_button));
    this.mRightButton = ((Button)findViewById(O.id.title_bar_right_button));
    this.mProgressBar = ((ProgressBar)findViewById(O.id.title_bar_progress));
    this.mTitleLinearLayout = ((LinearLayout)findViewById(O.id.title_bar_top_ll));
    // Texts are applied before icons. An empty generic text leaves the layout's own text in place.
    setTitleText(this.mTitleText);
    setGenericButtonText(this.mGenericButtonText);
    initBackbutton();
    // A zero resource id means no icon attribute was given, so the button keeps its default
    // background.
    if (this.mTitleBarGenericButtonIcon != 0) {
      setGenericButtonIcon(getResources().getDrawable(this.mTitleBarGenericButtonIcon));
    }
    // For the left and right buttons an icon wins and the text attribute is ignored. Without an
    // icon the text is set, and a null text clears the button.
    if (this.mLeftButtonIcon != 0) {
      setLeftButtonIcon(getResources().getDrawable(this.mLeftButtonIcon));
    } else {
      setLeftButtonText(this.mLeftButtonText);
    }
    if (this.mRightButtonIcon != 0) {
      setRightButtonIcon(getResources().getDrawable(this.mRightButtonIcon));
    } else {
      setRightButtonText(this.mRightButtonText);
    }
    // Only the generic button and the switch container get their visibility from attributes; the
    // back button's visibility changes only through setBackButtonListener or setBackButtonText.
    setGenericButtonVisiable(this.showGenericButton);
    setSwitchContainerVisiable(this.showSwitchContainer);
  }
  
  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // Runs on every layout, so the enlarged rects follow the buttons' current positions.
    adjustTouchDelegate(this.mLeftButton, this.touch_height, this.touch_width);
    adjustTouchDelegate(this.mRightButton, this.touch_height, this.touch_width);
    adjustTouchDelegate(this.mGenericButton, this.touch_height, this.touch_width);
  }
  
  public void setBackButtonListener(View.OnClickListener listener)
  {
    // Replaces the listener installed by initBackbutton, dropping its debounce and keyboard
    // handling.
    this.mBackButton.setVisibility(View.VISIBLE);
    this.mBackButton.setOnClickListener(listener);
  }
  
  public void setBackButtonText(String text)
  {
    // The text is applied only when the showBackButton attribute allows it and the text is
    // non-empty; otherwise the call does nothing.
    if ((this.showBackButton) && (!TextUtils.isEmpty(text)))
    {
      this.mBackButton.setVisibility(View.VISIBLE);
      this.mBackButton.setText(text);
    }
  }
  
  public void setGenericButtonIcon(Drawable drawable)
  {
    // The generic button gets no left margin and margin_right_generic on the right. The cast
    // requires its parent to be a RelativeLayout.
    layoutButton(drawable, (RelativeLayout.LayoutParams)this.mGenericButton.getLayoutParams(), 0.0F, this.margin_right_generic, this.icon_height, this.icon_width, this.mGenericButton);
  }
  
  public void setGenericButtonIconResource(int resId)
  {
    setGenericButtonIcon(getResources().getDrawable(resId));
  }
  
  public void setGenericButtonListener(View.OnClickListener listener)
  {
    this.mGenericButton.setOnClickListener(listener);
  }
  
  public void setGenericButtonText(String text)
  {
    // Unlike the other setters, this one tolerates being called before the views are found, and a
    // null or empty text leaves the current text.
    if ((this.mGenericButton != null) && (!TextUtils.isEmpty(text))) {
      this.mGenericButton.setText(text);
    }
  }
  
  public void setGenericButtonVisiable(boolean visible)
  {
    // 0 is View.VISIBLE and 8 is View.GONE, so hiding also frees the button's space.
    this.mGenericButton.setVisibility(visible ? 0 : 8);
  }
  
  public void setLeftButtonIcon(Drawable drawable)
  {
    // The left icon has no left margin and margin_seperator on its right. The cast requires a
    // LinearLayout parent.
    layoutButton(drawable, (LinearLayout.LayoutParams)this.mLeftButton.getLayoutParams(), 0.0F, this.margin_seperator, this.icon_height, this.icon_width, this.mLeftButton);
  }
  
  public void setLeftButtonIconResource(int resId)
  {
    setLeftButtonIcon(getResources().getDrawable(resId));
  }
  
  public void setLeftButtonListener(View.OnClickListener listener)
  {
    this.mLeftButton.setOnClickListener(listener);
  }
  
  public void setLeftButtonText(String text)
  {
    // Setting text does not remove a background set earlier by setLeftButtonIcon.
    this.mLeftButton.setText(text);
  }
  
  public void setRightButtonIcon(Drawable drawable)
  {
    // The right icon takes margin_seperator on the left and margin_right on the right. Like the
    // left icon, its parent must be a LinearLayout.
    layoutButton(drawable, (LinearLayout.LayoutParams)this.mRightButton.getLayoutParams(), this.margin_seperator, this.margin_right, this.icon_height, this.icon_width, this.mRightButton);
  }
  
  public void setRightButtonIconResource(int resId)
  {
    setRightButtonIcon(getResources().getDrawable(resId));
  }
  
  public void setRightButtonListener(View.OnClickListener listener)
  {
    this.mRightButton.setOnClickListener(listener);
  }
  
  public void setRightButtonText(String text)
  {
    this.mRightButton.setText(text);
  }
  
  public void setSwitchContainerVisiable(boolean visible)
  {
    this.mSwitchContainer.setVisibility(visible ? 0 : 8);
  }
  
  public void setTitleText(String text)
  {
    this.mTitleTextView.setText(text);
  }
  
  public void startProgressBar()
  {
    this.mProgressBar.setVisibility(View.VISIBLE);
  }
  
  public void stopProgressBar()
  {
    // GONE rather than INVISIBLE, so the progress bar gives back its space.
    this.mProgressBar.setVisibility(View.GONE);
  }
}
