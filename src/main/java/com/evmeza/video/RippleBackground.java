/*
 * Draws circles centred in this layout that grow and fade in an endless, staggered loop. The
 * attribute constructors read colour, stroke width, radius, duration, ripple count, scale and
 * style. setupRipples then adds one child RippleView per ripple, each with scale and alpha
 * animators, all gathered into one AnimatorSet. startRipples shows the ripples and starts the set,
 * and stopRipples ends it. The running flag keeps either call from acting twice.
 */
package com.evmeza.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.evmeza.R;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {
    private Paint paint;
    /**
     * Used by every RippleView to inset its circle; it is forced to 0 in fill style.
     */
    private float strokeWidth;
    private boolean running = false;
    private AnimatorSet animatorSet;
    private ArrayList<RippleView> ripples = new ArrayList<RippleView>();
    /**
     * Built without attributes, setupRipples is never called, so there are no ripples and no
     * animator set.
     */
    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupRipples(context,attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupRipples(context,attrs);
    }


    private void setupRipples (Context context , AttributeSet attrs){
        // In a layout-editor preview no ripples or animators are built.
        if (isInEditMode()) {
            return;
        }

        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        int rippleColor ;
        float rippleStrokeWidth;
        float rippleRadius ;
        int rippleDurationTime ;
        int rippleAmount;
        float rippleScale;
        int rippleStyle;

        rippleColor = typedArray.getColor(R.styleable.RippleBackground_rb_color, getResources().getColor(R.color.white));
        rippleStrokeWidth = typedArray.getDimension(R.styleable.RippleBackground_rb_strokeWidth, getResources()
                .getDimension(R.dimen.rippleStrokeWidth));

        rippleRadius = typedArray.getDimension(R.styleable.RippleBackground_rb_radius, getResources().getDimension(R.dimen.rippleRadius));

        // When an attribute is absent the defaults are 3000 ms, 500 ripples, scale 8 and style 0.
        rippleDurationTime = typedArray.getInt(R.styleable.RippleBackground_rb_duration, 3000);

        rippleAmount= typedArray.getInt(R.styleable.RippleBackground_rb_rippleAmount, 500);

        rippleScale=typedArray.getFloat(R.styleable.RippleBackground_rb_scale, 8f);

        rippleStyle=typedArray.getInt(R.styleable.RippleBackground_rb_type, 0);

        // The TypedArray is recycled only after every attribute has been read, and it must not be
        // read after this.
        typedArray.recycle();

        // Integer milliseconds between ripple starts. The defaults give 3000/500 = 6 ms. With 3000
        // ms and 4 ripples it is 750, so the ripples start at 0, 750, 1500 and 2250 ms.
        final int rippleDelay=rippleDurationTime/rippleAmount;

        strokeWidth = rippleStrokeWidth;

        paint = new Paint();
        paint.setAntiAlias(true);

        // Style 0 fills the circles and zeroes strokeWidth, so the view size and the circle inset
        // depend on the radius alone. Any other value draws outlines.
        if(rippleStyle==0){
            strokeWidth=0;
            paint.setStyle(Paint.Style.FILL);
        }else{
            paint.setStyle(Paint.Style.STROKE);
        }


        paint.setColor(rippleColor);
        // In stroke style the outline is drawn as 3-pixel dashes separated by 3-pixel gaps.
        paint.setPathEffect(new DashPathEffect(new float[] { 3, 3, 3, 3 }, 0));

        // Side length is 2 × (radius + stroke), so each circle is drawn at the given radius. For
        // example, radius 64 and stroke 2 give 132 px.
        LayoutParams rippleParams =
                new LayoutParams((int) (2 * (rippleRadius + strokeWidth)),
                        (int) (2 * (rippleRadius + strokeWidth)));
        // The same LayoutParams object goes to every ripple, so all ripples are the same size and
        // stacked at the centre.
        rippleParams.addRule(CENTER_IN_PARENT, TRUE);

        animatorSet = new AnimatorSet();
        // Set on the AnimatorSet, the interpolator applies to each child animator.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());


        ArrayList<Animator> animatorList = new ArrayList<Animator>();
        // Each ripple gets three animators with the same duration and start delay: X scale, Y
        // scale and alpha.
        for (int i = 0; i < rippleAmount; i++) {
            RippleView rippleView = new RippleView(getContext());
            addView(rippleView, rippleParams);
            ripples.add(rippleView);
            final ObjectAnimator scaleXAnimator =
                    ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, rippleScale);
            // INFINITE with RESTART makes each cycle jump back to scale 1 and alpha 1 rather than
            // play in reverse.
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * rippleDelay);
            scaleXAnimator.setDuration(rippleDurationTime);
            animatorList.add(scaleXAnimator);
            final ObjectAnimator scaleYAnimator =
                    ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, rippleScale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * rippleDelay);
            scaleYAnimator.setDuration(rippleDurationTime);
            animatorList.add(scaleYAnimator);
            // Fading from 1 to 0 while the ripple grows makes each circle vanish as it reaches
            // rippleScale.
            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * rippleDelay);
            alphaAnimator.setDuration(rippleDurationTime);
            animatorList.add(alphaAnimator);
        }

        // playTogether starts every animator at once, so the stagger comes only from the
        // per-ripple start delays.
        animatorSet.playTogether(animatorList);
    }


    public boolean isRunning() {
        return running;
    }

    public void startRipples() {
        if (isRunning()) {
            return;
        }

        // Ripples are created invisible and become visible only here, just before the set starts.
        for (RippleView rippleView : ripples) {
            rippleView.setVisibility(VISIBLE);
        }

        animatorSet.start();
        running = true;
    }

    /**
     *通过使用此方法来取消正在运行的所有动画
     */
    public void stopRipples() {
        if (isRunning()) {
            // Clearing running lets a later startRipples start the set again; the ripples'
            // visibility is not reset.
            animatorSet.end();
            running = false;
        }

    }

    /**
     * Child view that draws one circle with the shared paint and strokeWidth; it starts invisible.
     */
    private class RippleView extends View {

        public RippleView(Context context) {
            super(context);
            this.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Example: a 132-pixel view with stroke 2 gives radius 66 and a drawn circle of radius
            // 64 centred at (66, 66), which keeps the stroke inside the view.
            int radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
        }
    }

}
