/*
 * Draws one drawable, the planchette, inside a bounds rectangle within the view, and exposes its
 * centre, size and alpha as properties that animators set by name. The centre setters move the
 * rectangle by offsetting left and top by half its width and height, keeping its size. Until a
 * centre is set or read, each size change centres the planchette in the view, and the first size
 * change fires any pending AnimationSetupCallback. Below KitKat, where Drawable has no getAlpha,
 * alpha is kept in a field; from KitKat on it is read from the drawable.
 */
package com.obtera.planchette;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class PlanchetteView extends View {

    /**
     * Fired only on the first size change, so a callback set after the view is sized is never
     * called by this class.
     */
    private AnimationSetupCallback animationSetupCallback;
    private int alpha = 255;
    private final Rect bounds = new Rect();
    private final Drawable planchette;
    /**
     * centreSet turns true on any centre getter or setter call and stops automatic centring; sized
     * turns true after the first onSizeChanged.
     */
    private boolean centreSet = false, sized;

    @SuppressWarnings("deprecation")
    public PlanchetteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The styled attributes are recycled on both the failing and the normal path.
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlanchetteView, 0, 0);

        if(!attributes.hasValue(R.styleable.PlanchetteView_planchette)) {
            attributes.recycle();
            throw new RuntimeException("You must supply a planchette drawable");
        }

        int resourceId = attributes.getResourceId(R.styleable.PlanchetteView_planchette, 0);
        attributes.recycle();

        // The theme-aware getDrawable overload exists from Lollipop on.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            planchette = getResources().getDrawable(resourceId);
        } else {
            planchette = getResources().getDrawable(resourceId, context.getTheme());
        }
    }

    /**
     * For example, bounds 40 by 20 and centre (100, 50) give left 80 and top 40; the view redraws
     * only if the rectangle moved.
     */
    public void setPlanchetteCentre(int x, int y) {

        this.centreSet = true;

        int newLeft = x, newTop = y;
        int width = this.bounds.width();
        int offsetX = width == 0 ? 0 : width / 2;
        int height = this.bounds.height();
        int offsetY = height == 0 ? 0 : height / 2;

        newLeft -= offsetX;
        newTop -= offsetY;

        if(this.bounds.left != newLeft || this.bounds.top != newTop) {
            this.bounds.offsetTo(newLeft, newTop);
            this.invalidate();
        }
    }

    public boolean isSized() { return this.sized; }

    /**
     * Left and top stay fixed and right and bottom move, so the centre shifts; for example, left
     * 80 and width 40 resized to width 60 move the centre X from 100 to 110.
     */
    public void setPlanchetteSize(int width, int height) {
        if(this.bounds.width() != width || this.bounds.height() != height) {
            this.bounds.right = this.bounds.left + width;
            this.bounds.bottom = this.bounds.top + height;
            this.invalidate();
        }
    }

    public AnimationSetupCallback getAnimationSetupCallback() { return this.animationSetupCallback; }

    public int getPlanchetteAlpha() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return this.alpha;
        }
        else {
            return this.planchette.getAlpha();
        }
    }

    /**
     * Any read marks the centre as set, which stops later size changes from re-centring. For
     * example, left 80 and width 40 return 100.
     */
    public int getPlanchetteCentreX() {
        this.centreSet = true;
        int width = this.bounds.width();
        return width == 0 ? this.bounds.left : width / 2 + this.bounds.left;
    }

    public int getPlanchetteCentreY() {
        this.centreSet = true;
        int height = this.bounds.height();
        return height == 0 ? this.bounds.top : height / 2 + this.bounds.top;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The setters change only the Rect, so it is copied to the drawable on each draw.
        this.planchette.setBounds(this.bounds);
        this.planchette.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {

        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Centre the planchette in the view unless a centre was already chosen
        if(!this.centreSet) {
            // Uses half the view size, in the view's own coordinates, as onDraw does. Example:
            // width 300, bounds width 40 gives left 130.
            int newLeft, newTop;
            int widthOrigin = 0, heightOrigin = 0, widthOffset, heightOffset;

            if (width != 0) {
                widthOrigin = width / 2;
            }

            if (height != 0) {
                heightOrigin = height / 2;
            }

            widthOffset = this.bounds.width();

            if (widthOffset == 0) {
                newLeft = widthOrigin;
            } else {
                newLeft = widthOrigin - widthOffset / 2;
            }

            heightOffset = this.bounds.height();

            if (heightOffset == 0) {
                newTop = heightOrigin;
            } else {
                newTop = heightOrigin - heightOffset / 2;
            }

            this.bounds.offsetTo(newLeft, newTop);
        }

        // Runs once, so later resizes do not fire the callback again.
        if(!this.sized) {
            this.sized = true;

            if(this.animationSetupCallback != null) {
                animationSetupCallback.onReady(this);
            }
        }
    }

    public void setAnimationSetupCallback(AnimationSetupCallback animationSetupCallback) {
        this.animationSetupCallback = animationSetupCallback;
    }

    /**
     * Does nothing when the alpha is unchanged; below KitKat the field is updated too, since the
     * getter cannot read the drawable there.
     */
    public void setPlanchetteAlpha(int alpha) {

        int oldAlpha = this.getPlanchetteAlpha();

        if(oldAlpha != alpha) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                this.alpha = alpha;
            }

            this.planchette.setAlpha(alpha);
            this.invalidate();
        }
    }

    /**
     * Top is untouched, so the X and Y animators can update each axis independently; for example,
     * width 40 and x 100 give left 80.
     */
    public void setPlanchetteCentreX(int x) {
        this.centreSet = true;
        int width = this.bounds.width();

        if(width != 0) {
            x -= width / 2;
        }

        if(this.bounds.left != x) {
            this.bounds.offsetTo(x, this.bounds.top);
            this.invalidate();
        }
    }

    /**
     * Mirrors setPlanchetteCentreX for the vertical axis, leaving left unchanged.
     */
    public void setPlanchetteCentreY(int y) {
        this.centreSet = true;
        int height = this.bounds.height();

        if(height != 0) {
            y -= height / 2;
        }

        if(this.bounds.top != y) {
            this.bounds.offsetTo(this.bounds.left, y);
            this.invalidate();
        }
    }
}
