/*
 * Letterboxes a Cocos2d-x GL view to a fixed 960x640 design aspect ratio. init() compares the
 * screen's width and height scale factors against that base and sizes the GL view by the smaller
 * one. It then lays the view out in a LinearLayout between two border images that fill the
 * leftover space: left and right when the screen is wider than 3:2, top and bottom when it is
 * taller. The set*Frame methods store a resource and a FrameType that init() reads for each
 * border, so they must be called before init() to take effect. createBoard builds each border
 * ImageView from either a drawable id or an asset path.
 */
package com.ralbetec.framework.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class FrameworkActivity extends Cocos2dxActivity {
    /**
     * Border sources, read according to the matching FrameType: an Integer drawable id for
     * DRAWABLE, a String asset path for ASSERT, ignored for EMPTY.
     */
    private Object bottomFrameRes;
    private Object leftFrameRes;
    private Object rightFrameRes;
    private Object topFrameRes;
    private float glvTop = 0.0f;
    private float glvLeft = 0.0f;
    /**
     * glvWidth and glvHeight are the letterboxed GL view size; the border methods subtract them
     * from the screen size to get each border's thickness.
     */
    private float glvWidth = 0.0f;
    private float glvHeight = 0.0f;
    /**
     * Every border defaults to EMPTY, which createBoard renders as solid black.
     */
    private FrameType leftFrameType = FrameType.EMPTY;
    private FrameType rightFrameType = FrameType.EMPTY;
    private FrameType topFrameType = FrameType.EMPTY;
    private FrameType bottomFrameType = FrameType.EMPTY;
    /**
     * Design resolution shared statically; it stays zero until init() assigns 960x640.
     */
    public static float BASE_WIDTH = 0.0f;
    public static float BASE_HEIGHT = 0.0f;

    /**
     * Selects how a border's resource object is read: DRAWABLE casts it to Integer, ASSERT casts
     * it to String as an asset path, and EMPTY ignores it. A resource of the wrong type throws
     * ClassCastException in the add*Bord methods.
     */
    public enum FrameType {
        DRAWABLE,
        ASSERT,
        EMPTY
    }

    @Override // org.cocos2dx.lib.Cocos2dxActivity
    public void init() {
        BASE_WIDTH = 960.0f;
        BASE_HEIGHT = 640.0f;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int swidth = dm.widthPixels;
        int sheight = dm.heightPixels;
        // These are the factors that stretch the design size to each screen dimension, and the
        // smaller one is used so the whole design fits. For example, 1280x720 gives 1.333 and
        // 1.125, so the first branch below runs.
        float scale1 = swidth / BASE_WIDTH;
        float scale2 = sheight / BASE_HEIGHT;
        // Passed to LinearLayout.setOrientation. -1 matches neither border branch below.
        int orientation = LinearLayout.VERTICAL;
        // Screen wider than 3:2: the height is kept and the width becomes 960*1.125 = 1080 in the
        // example. glvLeft = (1280-1080)/2 = 100 is then the width of each side border.
        if (scale1 > scale2) {
            orientation = LinearLayout.HORIZONTAL;
            this.glvHeight = sheight;
            this.glvWidth = BASE_WIDTH * scale2;
            this.glvTop = 0.0f;
            this.glvLeft = (swidth - this.glvWidth) / 2.0f;
        } else if (scale1 < scale2) {
            this.glvWidth = swidth;
            this.glvHeight = BASE_HEIGHT * scale1;
            this.glvTop = (sheight - this.glvHeight) / 2.0f;
            this.glvLeft = 0.0f;
        } else {
            // Exact aspect match: no borders are added
            orientation = -1;
            this.glvHeight = sheight;
            this.glvWidth = swidth;
        }
        ViewGroup.LayoutParams rootview_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout rootview = new LinearLayout(this);
        rootview.setOrientation(orientation);
        rootview.setLayoutParams(rootview_params);
        // Borders are added before and after the GL view, so the LinearLayout places the view
        // between them.
        if (orientation == LinearLayout.HORIZONTAL) {
            addLeftBord(rootview);
        } else if (orientation == LinearLayout.VERTICAL) {
            addTopBord(rootview);
        }
        this.mGLSurfaceView = onCreateView();
        // The LinearLayout places the GL view after the first border, so it takes no margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) this.glvWidth, (int) this.glvHeight);
        this.mGLSurfaceView.setLayoutParams(params);
        rootview.addView(this.mGLSurfaceView);
        // On an emulator, request a config with 8 bits each for red, green, blue and alpha, a
        // 16-bit depth buffer and no stencil.
        if (isAndroidEmulator()) {
            this.mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }
        this.mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        if (orientation == LinearLayout.HORIZONTAL) {
            addRightBord(rootview);
        } else if (orientation == LinearLayout.VERTICAL) {
            addBottomBord(rootview);
        }
        setContentView(rootview);
    }

    /**
     * The set*Frame methods only store the choice, which init() reads when it builds the borders,
     * so a call made after init() does not change the current layout.
     */
    protected void setLeftFrame(Object leftFrameRes, FrameType type) {
        this.leftFrameType = type;
        this.leftFrameRes = leftFrameRes;
    }

    protected void setRightFrame(Object rightFrameRes, FrameType type) {
        this.rightFrameType = type;
        this.rightFrameRes = rightFrameRes;
    }

    protected void setTopFrame(Object topFrameRes, FrameType type) {
        this.topFrameType = type;
        this.topFrameRes = topFrameRes;
    }

    protected void setBottomFrame(Object bottomFrameRes, FrameType type) {
        this.bottomFrameType = type;
        this.bottomFrameRes = bottomFrameRes;
    }

    /**
     * Each side border is half the unused width wide and as tall as the GL view; the display
     * metrics are read again here rather than taken from init().
     */
    private void addLeftBord(LinearLayout rootview) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int swidth = dm.widthPixels;
        if (FrameType.EMPTY == this.leftFrameType) {
            // A null res can only match the String overload of createBoard, which gives a black
            // border.
            rootview.addView(createBoard(0.0f, 0.0f, (swidth - this.glvWidth) / 2.0f, this.glvHeight, null));
        } else if (FrameType.ASSERT == this.leftFrameType) {
            rootview.addView(createBoard(0.0f, 0.0f, (swidth - this.glvWidth) / 2.0f, this.glvHeight, (String) this.leftFrameRes));
        } else if (FrameType.DRAWABLE == this.leftFrameType) {
            // The Integer is unboxed here, which selects the int overload that sets a background
            // resource.
            rootview.addView(createBoard(0.0f, 0.0f, (swidth - this.glvWidth) / 2.0f, this.glvHeight, (Integer) this.leftFrameRes));
        }
    }

    private void addRightBord(LinearLayout rootview) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int swidth = dm.widthPixels;
        if (FrameType.EMPTY == this.rightFrameType) {
            rootview.addView(createBoard(0.0f, 0.0f, (swidth - this.glvWidth) / 2.0f, this.glvHeight, null));
        } else if (FrameType.ASSERT == this.rightFrameType) {
            rootview.addView(createBoard(0.0f, 0.0f, (swidth - this.glvWidth) / 2.0f, this.glvHeight, (String) this.rightFrameRes));
        } else if (FrameType.DRAWABLE == this.rightFrameType) {
            rootview.addView(createBoard(0.0f, 0.0f, (swidth - this.glvWidth) / 2.0f, this.glvHeight, (Integer) this.rightFrameRes));
        }
    }

    /**
     * Top and bottom borders span the full screen width, and each takes half the unused height.
     */
    private void addTopBord(LinearLayout rootview) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int swidth = dm.widthPixels;
        int sheight = dm.heightPixels;
        if (FrameType.EMPTY == this.topFrameType) {
            rootview.addView(createBoard(0.0f, 0.0f, swidth, (sheight - this.glvHeight) / 2.0f, null));
        } else if (FrameType.ASSERT == this.topFrameType) {
            rootview.addView(createBoard(0.0f, 0.0f, swidth, (sheight - this.glvHeight) / 2.0f, (String) this.topFrameRes));
        } else if (FrameType.DRAWABLE == this.topFrameType) {
            rootview.addView(createBoard(0.0f, 0.0f, swidth, (sheight - this.glvHeight) / 2.0f, (Integer) this.topFrameRes));
        }
    }

    private void addBottomBord(LinearLayout rootview) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int swidth = dm.widthPixels;
        int sheight = dm.heightPixels;
        if (FrameType.EMPTY == this.bottomFrameType) {
            rootview.addView(createBoard(0.0f, 0.0f, swidth, (sheight - this.glvHeight) / 2.0f, null));
        } else if (FrameType.ASSERT == this.bottomFrameType) {
            rootview.addView(createBoard(0.0f, 0.0f, swidth, (sheight - this.glvHeight) / 2.0f, (String) this.bottomFrameRes));
        } else if (FrameType.DRAWABLE == this.bottomFrameType) {
            rootview.addView(createBoard(0.0f, 0.0f, swidth, (sheight - this.glvHeight) / 2.0f, (Integer) this.bottomFrameRes));
        }
    }

    /**
     * Builds a border from a drawable resource id, set as the view's background so it stretches to
     * the given size. All callers pass zero for top and left.
     */
    private ImageView createBoard(float top, float left, float width, float height, int res) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height);
        params.topMargin = (int) top;
        params.leftMargin = (int) left;
        ImageView image = new ImageView(this);
        image.setLayoutParams(params);
        image.setBackgroundResource(res);
        return image;
    }

    /**
     * Builds a border from an asset path; FIT_XY stretches the decoded bitmap to exactly width by
     * height. A null or empty path gives a plain black border instead.
     */
    private ImageView createBoard(float top, float left, float width, float height, String res) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height);
        params.topMargin = (int) top;
        params.leftMargin = (int) left;
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setLayoutParams(params);
        if (res == null || "".equals(res)) {
            image.setBackgroundColor(Color.BLACK);
        } else {
            InputStream is = null;
            // An open failure is printed and not rethrown, and the stream stays null.
            try {
                is = getAssets().open(res);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap bm = BitmapFactory.decodeStream(is);
            // The stream is closed after decoding, whether or not a bitmap was produced.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            image.setImageBitmap(bm);
        }
        return image;
    }
}
