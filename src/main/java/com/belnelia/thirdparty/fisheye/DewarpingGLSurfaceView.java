/*
 * A fisheye player in which a FisheyeSurfaceView fills the layout, with a top bar holding a close
 * button and a bottom bar holding install-type and dewarp-mode buttons above it. Taps on the
 * surface view show or hide the bars with a slide and fade. The two bottom buttons step through
 * their enums on press and push the new value to the surface view. Lifecycle, key and frame calls
 * are forwarded to the surface view, which sits in a static field, so all instances share it and
 * the most recently built one replaces it.
 */
package com.belnelia.thirdparty.fisheye;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.priveria.wisenetmobile.android.R;

public class DewarpingGLSurfaceView extends RelativeLayout implements PlayerDewarpingCallback {

    private static FisheyeSurfaceView fisheyeSurfaceView;
    private ButtonImageView ivClose, ivType;
    private ButtonTextView ivMode;
    private boolean clickedViewMode = false;
    private RelativeLayout layButton;
    /**
     * When false, the mode button swallows every touch without changing the mode.
     */
    private final boolean USE_MODE = true;

    public Info.INSTALL_TYPE installType  = Info.INSTALL_TYPE.CEILING;
    public Info.DEWARP_MODE dewarpMode = Info.DEWARP_MODE.PTZ;


    private final int ANIMATION_DURATION = 300;

    private View.OnClickListener mListener;
    private RelativeLayout layTop;
    private LinearLayout layBottom;
    boolean useTransAni = true;
    private DewarpingStateListener dewarpingStateListener;

    public DewarpingGLSurfaceView(Context context) {
        super(context);
        preInit();
        init(context);
    }

    public DewarpingGLSurfaceView(Context context, Info.LENS lens) {
        super(context);
        preInit();
        init(context, lens.getRPL());
    }

    public DewarpingGLSurfaceView(Context context, String rpl) {
        super(context);
        preInit();
        init(context, rpl);
    }

    public void preInit() {
    }

    private void init(Context context) {
        init(context, null);
    }


    private void init(Context context, String rpl){
        fisheyeSurfaceView = new FisheyeSurfaceView(context, rpl);
        // The failure handler requires the context to be an Activity; on that activity's UI thread
        // it releases the surface view, shows a toast and finishes the activity.
        fisheyeSurfaceView.setOnFailListener(code -> {
            Activity activity = (Activity) context;
            activity.runOnUiThread(() -> {
                fisheyeSurfaceView.release();
                Toast.makeText(context, "FAIL", Toast.LENGTH_SHORT).show();
                activity.finish();
            });
        });

        ivClose = new ButtonImageView(context);
        layButton = new RelativeLayout(context);
        ivType = new ButtonImageView(context);
        ivMode = new ButtonTextView(context);


        int iconSize = getPXtoDP(50);
        int iconPadding = getPXtoDP(8);

        ivType.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        ivClose.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

        RelativeLayout.LayoutParams lpFullscreen = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


        ivClose.setImageResource(R.drawable.ic_player_close);
        ivType.setImageResource(R.drawable.ic_dewarping_ceiling);

        ivMode.setText(dewarpMode.name());


        RelativeLayout.LayoutParams lpClose = new RelativeLayout.LayoutParams(iconSize, iconSize);
        lpClose.addRule(ALIGN_PARENT_RIGHT);


        RelativeLayout.LayoutParams lpMode = new RelativeLayout.LayoutParams(iconSize, iconSize);
        lpMode.setMargins(0, 0, 0, getPXtoDP(20));
        lpMode.addRule(CENTER_HORIZONTAL);

        layTop = new RelativeLayout(getContext());
        layTop.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gradiention_top));
        layBottom = new LinearLayout(getContext());
        layBottom.setOrientation(LinearLayout.HORIZONTAL);
        layBottom.setGravity(Gravity.CENTER);
        layBottom.setPadding(0, 0, 0, 0);
        layBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gradiention_bottom));

        // An empty listener makes each bar clickable, so taps on a bar are consumed there instead
        // of reaching the surface view below and toggling the bars.
        layTop.setOnClickListener(v -> {
        });

        layBottom.setOnClickListener(v -> {
        });

        LinearLayout.LayoutParams lpFisheyeMode = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpFisheyeMode.setMargins(0, 0, 0, getPXtoDP(20));


        layTop.addView(ivClose, lpClose);
        layBottom.addView(ivType, lpMode);
        layBottom.addView(ivMode, lpFisheyeMode);


        RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, iconSize);
        lpTop.addRule(ALIGN_PARENT_TOP);

        RelativeLayout.LayoutParams lpBottom = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, iconSize + getPXtoDP(20));
        lpBottom.addRule(ALIGN_PARENT_BOTTOM);

        addView(fisheyeSurfaceView, lpFullscreen);
        layButton.addView(layTop, lpTop);
        layButton.addView(layBottom, lpBottom);
        addView(layButton, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
        ivClose.setOnClickListener(v -> {
            close();
        });


        layBottom.setOnClickListener(v -> {
        });


        // Replaces ivType's normal touch handling: the parent is asked not to intercept, the type
        // changes on the press itself rather than on release, and returning true consumes every
        // event.
        ivType.setOnDispatchTouchEvent((view, event)->{
            view.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // Makes a click reaching the view's click listener during the press skip one
                    // toggle; reset when the press ends.
                    clickedViewMode = true;
                    // Next value in declaration order; past the last constant the index wraps to
                    // 0, so repeated presses loop through all install types.
                    int index = (installType.ordinal() + 1);
                    if (index >= Info.INSTALL_TYPE.values().length) {
                        index = 0;
                    }
                    installType = Info.INSTALL_TYPE.values()[index];
                    fisheyeSurfaceView.setInstallType(installType);
                    ivType.setImageResource(installType.getRes());
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    clickedViewMode = false;
                    break;
                }
            }
            return true;
        });

        // Same press-to-cycle handling for the dewarp mode, except that parent interception is not
        // disabled; the label shows the mode's enum name.
        ivMode.setOnDispatchTouchEvent((view, event)->{
            if(!USE_MODE) return true;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    clickedViewMode = true;
                    int index = (dewarpMode.ordinal() + 1);
                    if (index >= Info.DEWARP_MODE.values().length) {
                        index = 0;
                    }
                    dewarpMode = Info.DEWARP_MODE.values()[index];
                    fisheyeSurfaceView.setDewarpMode(dewarpMode);
                    ivMode.setText(dewarpMode.name());
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    clickedViewMode = false;
                    break;
                }
            }
            return true;
        });

        // Goes through the overridden setOnClickListener below, so this listener is installed on
        // the surface view, not on this layout. A tap toggles the bars unless a button press has
        // just set clickedViewMode, in which case only the flag is reset.
        setOnClickListener(v ->{
            if(clickedViewMode) clickedViewMode = false;
            else toggleAnimation();
        });
    }

    public void close(){
        if (fisheyeSurfaceView != null) fisheyeSurfaceView.close();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is reported as handled, so none is passed on further; Back closes the
        // player on key down only, so one press closes once.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    close();
                }
                break;
            default:
                return true;
        }
        return true;
    }

    /**
     * Multiplies a dp value by the display density and truncates to whole pixels: 50 at density
     * 2.0 gives 100, and at 2.625 gives 131.
     */
    public int getPXtoDP(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Because the field is static, this clears the surface view for every instance; afterwards the
     * methods that check for null do nothing.
     */
    public void onDestory() {
        if (fisheyeSurfaceView != null) {
            fisheyeSurfaceView.onDestory();
        }
        fisheyeSurfaceView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    public void onPause() {
        // Pausing closes the surface view; both onRestart and onResume call its onResume.
        close();
    }

    public void onRestart() {
        if (fisheyeSurfaceView != null) fisheyeSurfaceView.onResume();
    }

    public void onResume() {
        if (fisheyeSurfaceView != null) fisheyeSurfaceView.onResume();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reaching this layout's own handler are also passed to the surface view, while
        // the result from super decides whether this layout keeps the gesture.
        if(fisheyeSurfaceView != null) fisheyeSurfaceView.onTouchEvent(event);
        return super.onTouchEvent(event);
    }


    @Override
    public void setDecodedFrame(Bitmap bitmap, int width, int height, int cutoutWidth) {
        // The surface view is given the dimensions of the bitmap returned by Util.availableBitmap,
        // not the width and height passed in.
        bitmap = Util.availableBitmap(bitmap, width, height);
        if (fisheyeSurfaceView != null) {
            fisheyeSurfaceView.setDecodedFrame(bitmap, bitmap.getWidth(), bitmap.getHeight(), cutoutWidth);
        }
    }

    public void setDewarpingStateListener(DewarpingStateListener listener){
        this.dewarpingStateListener = listener;
        if (fisheyeSurfaceView != null) fisheyeSurfaceView.setDewarpingStateListener(dewarpingStateListener);
    }


    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mListener = l;
        fisheyeSurfaceView.setOnClickListener(mListener);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (fisheyeSurfaceView != null) {
            if(visibility != VISIBLE){
                fisheyeSurfaceView.setBackgroundBlack(true);
                fisheyeSurfaceView.setVisibility(GONE);
            }else {
                fisheyeSurfaceView.setBackgroundBlack(false);
                bringToFront();
                fisheyeSurfaceView.setVisibility(VISIBLE);
            }
        }
    }


    public void toggleAnimation() {
        // Four vertical slides measured in each bar's own height: the top bar moves between -1.0
        // (fully above) and 0, and the bottom bar between 1.0 (fully below) and 0.
        TranslateAnimation translateButtonIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f
        );
        TranslateAnimation translateButtonOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f
        );

        TranslateAnimation leftTranslateButtonIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f
        );
        TranslateAnimation leftTranslateButtonOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f
        );

        translateButtonIn.setDuration(ANIMATION_DURATION);
        translateButtonOut.setDuration(ANIMATION_DURATION);
        leftTranslateButtonIn.setDuration(ANIMATION_DURATION);
        leftTranslateButtonOut.setDuration(ANIMATION_DURATION);

        AnimationSet animSet = new AnimationSet(false);
        // Hiding keeps the bars visible during the fade and sets them GONE only when the set ends.
        // Showing makes them visible first so the fade-in and slides can be seen. The end listener
        // sits on the set that holds only the fade, which lasts the same 300 ms as the slides.
        if (layButton.getVisibility() == View.VISIBLE) {
            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
            alpha.setDuration(ANIMATION_DURATION);
            animSet.addAnimation(alpha);
            layTop.startAnimation(leftTranslateButtonOut);
            layBottom.startAnimation(translateButtonOut);
            animSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layButton.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


        } else {
            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(ANIMATION_DURATION);

            layTop.startAnimation(leftTranslateButtonIn);
            layBottom.startAnimation(translateButtonIn);
            animSet.addAnimation(alpha);
            layButton.setVisibility(VISIBLE);
        }
        layButton.startAnimation(animSet);
    }

    /**
     * Lets a parent take over a button's touch dispatch; the returned value becomes the button's
     * dispatchTouchEvent result.
     */
    public interface OnDispatchTouchEvent {
        boolean dispatchTouchEvent(View v, MotionEvent event);
    }
}
