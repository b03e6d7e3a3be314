/*
 * Shows decoded fisheye video on a GL surface and lets the user pan, zoom and double-tap it, with
 * a fading overlay that holds a close button and a camera-orientation button. Rendering, resizing,
 * gesture effects and the dewarping itself all run through static native functions from two
 * libraries loaded with the class. The decoder pushes each frame into setDecodedFrame, which
 * rescales it to a 4:3 size, flattens it to ARGB ints and hands them to native code. The GL thread
 * then calls nativeRender continuously. The surface view, activity and state callback are static
 * and reassigned by each new instance, so the static paths close and nativeCallbackError reach
 * only the latest one. close hides the view through the activity and then calls nativeDone.
 */
package com.priveria.shcmobile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.plugin.WMFCallback;
import com.priveria.shc.decoder.VideoDecoder;
import com.priveria.shc.mediamanager.NBPixelFormat;
import com.priveria.wisenetmobile.android.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DecodedFrameListener so that a VideoDecoder can push each decoded bitmap into
 * setDecodedFrame.
 */
public class DewarpingGLSurfaceView extends RelativeLayout implements VideoDecoder.DecodedFrameListener {
	/**
	 * Passed to setEGLContextClientVersion, so the surface asks for an OpenGL ES 2 context.
	 */
	public static final int GL_VER = 2;
    final boolean USE_OVERLAY = true;
    /**
     * Duration in milliseconds of the overlay fade in toggleAnimation.
     */
    final int ANI=300;
	
	private static FisheyeSurfaceView fisheyeSurfaceView;
	/**
	 * Set by casting the surface view's context, so constructing this view with any context other
	 * than a MainActivity throws a ClassCastException.
	 */
	private static MainActivity act;
	RelativeLayout layButton,layTop, layBottom;
	DispatchImageView  ivClose;
	DispatchImageView ivType;	
	/**
	 * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the orientation button, so the
	 * outer click handler can tell a button press from a tap on the video.
	 */
	boolean clickedViewMode = false;
	public GestureDetector mDoubleTapDetector;
	public ScaleGestureDetector mScaleDetector;
	
	/**
	 * code is sent to nativeSetCameraOrientation and iconRes is shown on the orientation button.
	 */
	public enum CameraOrientation {		
		WALL(0, R.drawable.wall_72), CEILING(1, R.drawable.ceiling_72),
		GROUND(2, R.drawable.ground_72);
		int code, iconRes;

		CameraOrientation(int code, int iconRes) {
			this.code = code;
			this.iconRes = iconRes;
		}
	};

	public enum ViewType{
		PTZ(0), QUAD(1), PERIMETER(2);
		int code;
		ViewType(int code){
			this.code=code;
		}
	};

	/**
	 * Lets a DispatchImageView hand its entire touch dispatch to the listener.
	 */
	public interface TouchDispatchListener {
		boolean dispatchTouch(MotionEvent ev);
	}

	public final class DispatchImageView extends ImageView{
		TouchDispatchListener dispatcher;

		public DispatchImageView(Context context){
			super(context);				
		}
		@Override
		public final boolean dispatchTouchEvent(MotionEvent ev) {
			// Once a dispatcher is set, the ImageView's own touch and click handling never runs.
			return dispatcher != null?dispatcher.dispatchTouch(ev) :super.dispatchTouchEvent(ev);
		}

		public final void setOnDispatchTouchEvent(TouchDispatchListener dispatcher) {
			this.dispatcher = dispatcher;
		}

	}

	public CameraOrientation cameraOrientation = CameraOrientation.CEILING;
	
	  /**
	   * Static, so the most recent setDewarpingStateListener call replaces the callback for every
	   * instance.
	   */
	  private static WMFCallback dewarpingStateCallback;
	  
	static {
		// Runs once when the class loads, so the native methods below are bound before any
		// instance exists.
		System.loadLibrary("IMV1");
		System.loadLibrary("IVESample");
	}
	
	/**
	 * An inner class that also acts as its own Renderer, so onSurfaceChanged and onDrawFrame run
	 * on the GL thread and not the UI thread.
	 */
	public final class FisheyeSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer{

		final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
			@Override
			public final boolean onScale(ScaleGestureDetector detector) {
				// inZoom stops onTouchEvent from sending pan moves while two fingers pinch. The
				// offset is 100*(1-factor): a factor of 1.1 while spreading the fingers sends -10,
				// and 0.9 sends 10.
				inZoom=true;
				DewarpingGLSurfaceView.nativeSetZoom(100 * (1.0f - detector.getScaleFactor()));
				return true;
			}

			@Override
			public final void onScaleEnd(ScaleGestureDetector detector) {
				inZoom=false;
				// A zero offset tells native code that the zoom step has stopped.
				DewarpingGLSurfaceView.nativeSetZoom(0);
			}
		}
		final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
			@Override
			public final boolean onDoubleTap(MotionEvent e) {
				DewarpingGLSurfaceView.nativeDoubleTap(e.getX(), e.getY());
				return super.onDoubleTap(e);
			}

			@Override
			public final boolean onSingleTapConfirmed(MotionEvent e) {
				// Runs only after the double-tap window has passed. It routes the tap to the
				// listener stored by the outer setOnClickListener, which toggles the overlay.
				if(mListener!=null)mListener.onClick(fisheyeSurfaceView);
				return true;
			}
		}

		
		public FisheyeSurfaceView(Context context) {
			super(context);
			setBackgroundColor(Color.BLACK);
			setEGLContextClientVersion(GL_VER);
			// Runs in the constructor, before setRenderer starts the GL thread, so native state
			// exists before nativeResize or nativeRender is called.
			nativeInit();
			act=(MainActivity) getContext();
			mScaleDetector = new ScaleGestureDetector(act, new ScaleListener());
			mDoubleTapDetector = new GestureDetector(act, new DoubleTapListener());
			// 8 bits per RGBA channel, a 16-bit depth buffer and no stencil, which matches the
			// RGBA_8888 holder format on the next line.
			setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			getHolder().setFormat(PixelFormat.RGBA_8888);
			this.setZOrderMediaOverlay(USE_OVERLAY);
			setRenderer(this);
			// Continuous mode calls nativeRender on every frame, whether or not new pixels have
			// arrived.
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		}

		@Override
		public final boolean dispatchTouchEvent(MotionEvent ev) {
			super.dispatchTouchEvent(ev);
	         // Always returns true, so the surface claims every touch stream that reaches it.
	         return true;
		}

		@Override
		public final void onDrawFrame(GL10 gl)
		{
			nativeRender();
		}

		@Override
		public final void onPause() {
			super.onPause();
		}

		@Override
		public final void onResume() {
			super.onResume();
		}

		@Override
		public final void onSurfaceChanged(GL10 gl, int width, int height) {
			nativeResize(width, height);
		}

		@Override
		public final void onSurfaceCreated(GL10 gl, EGLConfig config) {

		}
		
		@Override
		public final boolean onTouchEvent(MotionEvent ev) {
			// Both detectors see every event before the pan handling, so a pinch has set inZoom
			// before the move is checked.
			mScaleDetector.onTouchEvent(ev);
			mDoubleTapDetector.onTouchEvent(ev);
			boolean result=false;
			if(!inZoom){
				// getAction is not masked, so secondary-pointer down and up events fall through to
				// default and send nothing to native code.
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					DewarpingGLSurfaceView.nativeActionDown(ev.getX(), ev.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					if(ev.getPointerCount()>0){
						DewarpingGLSurfaceView.nativeActionMove(ev.getX(), ev.getY());
					}
					break;
				case MotionEvent.ACTION_UP:
					DewarpingGLSurfaceView.nativeActionUp();
					break;
				default:
					break;
				}		
			result= super.onTouchEvent(ev);
			}else{
			result= super.onTouchEvent(ev);
			}
			return result;
		}

		/**
		 * Returns width*height ARGB ints, row by row with a stride of width; for example, an
		 * 800x600 bitmap gives 480000 ints.
		 */
		public static int[] bitmapToPixels(Bitmap bitmap){
		      int iWidth = bitmap.getWidth();
		      int iHeight = bitmap.getHeight();
		 
		      int iSrc[] = new int[iWidth * iHeight];
		      bitmap.getPixels(iSrc, 0, iWidth, 0, 0, iWidth, iHeight);	
			  return iSrc;
		}

		public static void destroy() {
			nativeDone();
		}

		/**
		 * 背景を黒くする
		 */
		public final void setBackgroundBlack(final boolean blackFlg) {
				((Activity) fisheyeSurfaceView.getContext()).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Run on the UI thread because view properties must change there. Black is
						// set on each visibility change, and transparent once nativeCallbackError
						// has reported.
						if (blackFlg) {							
							FisheyeSurfaceView.this.setBackgroundColor(Color.BLACK);
						} else {
							FisheyeSurfaceView.this.setBackgroundColor(Color.TRANSPARENT);
						}
						
					}
				});
		}
		/**
		 * 表示タイプ
		 * @param code　
		 */
		public final void setViewType(int code) {	
			DewarpingGLSurfaceView.nativeSetViewType(code);
		}
		/**
		 * 表示タイプ
		 * @param type　
		 */
		public final void setViewType(ViewType type) {
			setViewType(type.code);
		}

		/**
		 * 設置方向
		 * @param code　
		 */
		public final void setCameraOrientation(int code) {
			DewarpingGLSurfaceView.nativeSetCameraOrientation(code);
		}
		/**
		 * 設置方向
		 * @param orientation
		 */
		public final void setCameraOrientation(CameraOrientation orientation) {
			// The outer field is updated before the native call, so the orientation button's icon
			// reads the new value.
			cameraOrientation = orientation;
			setCameraOrientation(orientation.code);
		}
		
	}

	/**
	 * Called by the close button, the back key, onPause and a native error. Each call both hides
	 * the view and tears down native state.
	 */
	public static void close() {
		act.hideDewarpingView(null);
		nativeDone();
		
	}
	
	public DewarpingGLSurfaceView(Context context) {
		super(context);
		init(context);
	}
	boolean inZoom=false;

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Only stores the listener and never registers it with View. It is called solely from the
		// surface's confirmed single tap.
		this.mListener=l;
	}
	OnClickListener mListener;

	public Bitmap viewToBitmap(View view){		
		// createBitmap throws if the view has not been laid out yet and its width or height is 0.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);		
		Canvas canvas = new Canvas(bitmap);
		if(view instanceof SurfaceView) 
		{ 
				SurfaceView surfaceView = (SurfaceView)view;
				surfaceView.setZOrderOnTop(true); 
				surfaceView.draw(canvas); 
				surfaceView.setZOrderOnTop(false);
		}
		else { 
			view.draw(canvas); 		
			} 
		return bitmap;
	}
	

private static native void nativeSetZoom(float offset);
	
	boolean isAnimation=false;

	/**
	 * Multiplies the value by the display density and truncates the result; for example, 50 at a
	 * density of 3.0 gives 150 pixels.
	 */
	public int getPXtoDP(float dimension) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dimension * scale);
	}
	private final Object locker = new Object();
	public void init(Context context)
	{
		fisheyeSurfaceView = new FisheyeSurfaceView(context);
		ivClose=new DispatchImageView (context);
		layButton=new RelativeLayout(context);
		ivType = new DispatchImageView (context);
		
		// 50 is both the button size and the top bar's height. The bottom bar is 70, which leaves
		// room for the button's 20 bottom margin.
		int position = 50;
		int padding = 8;
		ivType.setPadding(getPXtoDP(padding), getPXtoDP(padding),
						  getPXtoDP(padding), getPXtoDP(padding));
			
		ivClose.setPadding(getPXtoDP(padding), getPXtoDP(padding), getPXtoDP(padding), getPXtoDP(padding));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		ivClose.setImageResource(R.drawable.close_72);
		ivType.setImageResource(R.drawable.ceiling_72);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(getPXtoDP(position), getPXtoDP(position));
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout.LayoutParams typeParams = new RelativeLayout.LayoutParams(getPXtoDP(position), getPXtoDP(position));

		typeParams.setMargins(0, 0, 0, getPXtoDP(20));

		typeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		layTop = new RelativeLayout(getContext());
		layTop.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gradiention_top));
		layBottom = new RelativeLayout(getContext());
		layBottom.setPadding(0, 0, 0, 0);
		layBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gradiention_bottom));
		// An empty listener makes the bar clickable, so taps on it are consumed and never reach
		// the video.
		layBottom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
			}
		});
		
		
		layTop.addView(ivClose, closeParams);
		layBottom.addView(ivType, typeParams);
		

		RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPXtoDP(position));
		topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPXtoDP(position) + getPXtoDP(20));
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		
		// The surface is added before layButton, so the overlay is drawn above it.
		addView(fisheyeSurfaceView, params);

		layButton.addView(layTop, topParams);
		layButton.addView(layBottom, bottomParams);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(layButton,buttonParams);
		this.setBackgroundColor(Color.BLACK);
		ivClose.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				// Closes only on ACTION_UP, and returning true consumes the whole stream so no
				// click also fires.
				case MotionEvent.ACTION_UP: close();break;
				}
				return true ;
			}
		});
		layBottom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ivType.setOnDispatchTouchEvent(new TouchDispatchListener(){
			@Override
			public boolean dispatchTouch(MotionEvent ev) {
				// The orientation changes on press rather than release. Each press moves CEILING
				// to WALL, WALL to GROUND and GROUND to CEILING.
				switch(ev.getAction() & MotionEvent.ACTION_MASK){

				case MotionEvent.ACTION_DOWN :
					clickedViewMode = true;
					switch (cameraOrientation) {
						case WALL: fisheyeSurfaceView.
						setCameraOrientation(CameraOrientation.GROUND); break;
						case CEILING: fisheyeSurfaceView.
						setCameraOrientation(CameraOrientation.WALL); break;
						case GROUND: fisheyeSurfaceView.
						setCameraOrientation(CameraOrientation.CEILING); break;
					}
					// Reads cameraOrientation after setCameraOrientation has updated it, so the
					// icon shows the new orientation.
					ivType.setImageResource(cameraOrientation.iconRes);

				break ;
				case MotionEvent.ACTION_UP :
				case MotionEvent.ACTION_CANCEL :
					clickedViewMode = false;
				break ;

			}
			return true ;
			}
		});
		
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				// A press on the orientation button sets clickedViewMode until it ends; a click
				// during the press only clears it instead of toggling the overlay.
				if(clickedViewMode){
					clickedViewMode = false;
				}else{
					toggleAnimation();
				}				
			}
		});
	}

	public void onDestory()
	{
		if(fisheyeSurfaceView != null)
		{
			// Calls the static destroy, which runs nativeDone whichever instance calls it.
			FisheyeSurfaceView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	public void onPause() {
		// Pausing closes the view completely instead of pausing the GL thread.
		close();
	}
	public void onRestart() {
		if( fisheyeSurfaceView != null ) {
			fisheyeSurfaceView.onResume();
		}
	}
	public void onResume()
	{
		if( fisheyeSurfaceView != null ) {
			fisheyeSurfaceView.onResume();
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is forwarded to the surface's gesture handling, and the layout's default
		// handling decides the return value.
		if(fisheyeSurfaceView !=null) fisheyeSurfaceView.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	/**
	 * デコードされたフレームを設定
	 */
	@Override
	public void setDecodedFrame(Bitmap data, int width, int height,	NBPixelFormat format) {
		// Later steps use the rescaled bitmap, so the width and height sent to native code can
		// differ from the arguments.
		Bitmap roi_bitmap  = availableBitmap(data,width,height);

		if(fisheyeSurfaceView != null) {
			int iWidth = roi_bitmap.getWidth();
			int iHeight = roi_bitmap.getHeight();


			int[] iSrc = FisheyeSurfaceView.bitmapToPixels(roi_bitmap);

			// Sends ARGB ints in row order, with a length of width*height.
			DewarpingGLSurfaceView.nativeLoadNextPixels(iSrc, iWidth, iHeight);
		}
	}
	public void setDewarpingStateListener(WMFCallback dewarpingStateCallback) {
		DewarpingGLSurfaceView.dewarpingStateCallback=dewarpingStateCallback;
	}
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if(fisheyeSurfaceView!=null){
			// Any visibility change first blackens the surface background. Showing also brings
			// this layout above its siblings.
			fisheyeSurfaceView.setBackgroundBlack(true);
			if (visibility != VISIBLE){
				fisheyeSurfaceView.setVisibility(GONE);
				}
				else{
				this.bringToFront();
				fisheyeSurfaceView.setVisibility(VISIBLE);
				}
			}
	}

	/**
	 * Hiding fades the overlay from 1 to 0 and sets it GONE only when the animation ends, so the
	 * fade stays visible. Showing sets it VISIBLE before the fade-in starts so the fade-in can be
	 * drawn.
	 */
	public void toggleAnimation(){
		if(layButton.getVisibility()==View.VISIBLE){
			AnimationSet set = new AnimationSet(false);
			AlphaAnimation aa=new AlphaAnimation(1f, 0f);
			aa.setDuration(ANI);
			TranslateAnimation tdown=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1
					);
			tdown.setDuration(ANI);
			set.addAnimation(aa);
			set.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}
				@Override
				public void onAnimationRepeat(Animation animation) {

				}
				@Override
				public void onAnimationEnd(Animation animation) {
					layButton.setVisibility(View.GONE);
				}
			});
			layButton.startAnimation(set);

		}else{
			AnimationSet set = new AnimationSet(false);
			AlphaAnimation aa=new AlphaAnimation(0f, 1f);
			aa.setDuration(ANI);
			TranslateAnimation tdown=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0
					);
			tdown.setDuration(ANI);
			set.addAnimation(aa);
			layButton.setVisibility(View.VISIBLE);
			layButton.startAnimation(set);
		}
	}
	
	public static void nativeCallbackError(int error) {
		JSONObject result=new JSONObject();
		// A nonzero error closes the view and sends {"value":"dewraping_error"}, while zero sends
		// an empty object. In both cases the callback's onSuccess runs and the background turns
		// transparent.
		if(error!=0){
			close();
			try { result.put("value","dewraping_error"); } catch(JSONException e) { e.printStackTrace(); }
		}
		if(dewarpingStateCallback!=null)dewarpingStateCallback.onSuccess(result);
		if(fisheyeSurfaceView!=null) fisheyeSurfaceView.setBackgroundBlack(false);		
	}

	private static native void nativeLoadNextYUV(byte[] data, int width, int height);
	private static native void nativeInit();
	private static native void nativePause();
	private static native void nativeDone();
	private static native void nativeRender();
	private static native void nativeResize(int width, int height);
	private static native void nativeLoadNextPicture(String path);
	private static native void nativeLoadNextPixels(int[] iPixels,int width,int height);
	private static native void nativeLoadNextBuffer(int[] iPixels,int width,int height);
	private static native void nativeLoadNext(byte[] iPixels,int width,int height,int code);
	private static native void nativeActionDown(float x, float y);
	private static native void nativeActionMove(float x, float y);
	private static native void nativeActionUp();
	private static native void nativeDoubleTap(float x, float y);
	private static native void nativeSetCameraOrientation(int code);
	private static native void nativeSetViewType(int code);

	/**
	 * Picks a 4:3 size whose height is a multiple of 12, based only on the width. For width 1000:
	 * 750 minus its remainder of 6 gives 744, and 744*4/3 gives 992, so the result is 992x744. For
	 * width 1600, 1200 divides by 12, so it stays 1600x1200.
	 */
	public Bitmap availableBitmap(Bitmap data,int width,int height){
		Bitmap roi_bitmap=null;
		try{
			/* ROI선정 */
			// 4:3 size whose height is a multiple of 12
			int r_height = width*3/4;
			int kind = 12;
			int r_width;
			if(r_height%kind!=0){
				r_height -= r_height%kind;
				r_width = r_height*4/3;
			}else{
				r_width = width;
			}

			roi_bitmap = Bitmap.createScaledBitmap(data,r_width,r_height, true);
		}catch(Exception e){
				// If scaling throws, for example when the width is 0 and the target size becomes
				// 0x0, a fixed 4:3 size is chosen instead. A square frame picks 800x600, 1200x900
				// or 1600x1200 by width, and any other frame gets 1600x1200.
				if(width == height){
					if(width < 800){
						roi_bitmap = Bitmap.createScaledBitmap(data, 800, 600, true);
					}else if(width < 1200){
						roi_bitmap = Bitmap.createScaledBitmap(data, 1200, 900, true);
					}else{
						roi_bitmap = Bitmap.createScaledBitmap(data, 1600, 1200, true);
					}
				}else{
					roi_bitmap = Bitmap.createScaledBitmap(data, 1600, 1200, true);
				}
		}
		return roi_bitmap;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returns true for every key, so no key event reaches the children or onKeyDown. Back
		// closes the view on ACTION_UP.
		switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				if(event.getAction()== KeyEvent.ACTION_UP){
					close();
				}
				break;
		}
		return true;
	}
}
