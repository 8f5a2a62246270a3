/*
 * A FrameLayout that inflates a map layout, finds its map container and control buttons, and
 * forwards user actions to whichever MapView it holds at the moment. It starts with MapView.EMPTY,
 * so button clicks and forwarded calls do nothing until another object, such as MapReadyCallback,
 * assigns a real map to mapView. Show and hide animators for the zoom-in, zoom-out and locate-me
 * buttons are read from styled attributes, with defaults. hideControls plays the hide set once and
 * tells the ControlsListener.
 */
package io.calvaza.android.map;

import io.calvaza.app.R;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import rx.Subscription;

import io.calvaza.android.map.subscription.EmptySubscription;
import io.calvaza.android.ui.ViewBinder;

import java.util.Collections;
import java.util.List;

public class MapWrapperView extends FrameLayout{

    /**
     * Defaults to the no-op listener, so hideControls can notify without a null check.
     */
    public ControlsListener controlsListener = ControlsListener.EMPTY;
    /**
     * Guards hideControls, so repeated calls do not replay the animation or notify the listener
     * twice.
     */
    public boolean controlsHidden;

    public Animator locateMeShowAnimator;
    private Animator locateMeHideAnimator;

    public Animator zoomOutShowAnimator;
    private Animator zoomOutHideAnimator;

    public Animator zoomInShowAnimator;
    private Animator zoomInHideAnimator;

    public MapView mapView = MapView.EMPTY;
    public ViewGroup mapWrapper;

    public View loadingView;
    public View errorView;

    private int mapLayoutId;
    /**
     * Starts as an EmptySubscription rather than null.
     */
    public Subscription mapSource = new EmptySubscription();

    public MapWrapperView(Context context) {
        this(context, null);
    }
    public MapWrapperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MapWrapperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MapWrapperView, defStyle, 0);
        // Falls back to the default map layout when the mapLayout attribute is not set.
        mapLayoutId = a.getResourceId(R.styleable.MapWrapperView_mapLayout, R.layout.view_map_default);

        // All three controls read the same attribute, but loadAnimator inflates a new Animator on
        // each call, so each button gets its own instance and target.
        zoomInShowAnimator = loadAnimator(a, R.styleable.MapWrapperView_mapControl_AnimatorIn, R.animator.controls_in_default);
        zoomOutShowAnimator = loadAnimator(a, R.styleable.MapWrapperView_mapControl_AnimatorIn, R.animator.controls_in_default);
        locateMeShowAnimator = loadAnimator(a, R.styleable.MapWrapperView_mapControl_AnimatorIn, R.animator.controls_in_default);

        zoomInHideAnimator = loadAnimator(a, R.styleable.MapWrapperView_mapControl_AnimatorOut, R.animator.controls_out_default);
        zoomOutHideAnimator = loadAnimator(a, R.styleable.MapWrapperView_mapControl_AnimatorOut, R.animator.controls_out_default);
        locateMeHideAnimator = loadAnimator(a, R.styleable.MapWrapperView_mapControl_AnimatorOut, R.animator.controls_out_default);

        // Recycled after the last attribute read; the TypedArray must not be used after this.
        a.recycle();

        inflate(context, mapLayoutId, this);

        // The layout must contain a ViewGroup with the id map_wrapper; without it, construction
        // fails with a RuntimeException.
        mapWrapper = findViewById(R.id.map_wrapper);
        if(mapWrapper == null)
            throw new RuntimeException("MapView layout needs a ViewGroup with map_wrapper as id to work...");

        View zoomIn = findViewById(R.id.map_zoom_in_button);
        zoomInShowAnimator.setTarget(zoomIn);
        zoomInHideAnimator.setTarget(zoomIn);
        View zoomOut = findViewById(R.id.map_zoom_out_button);
        zoomOutShowAnimator.setTarget(zoomOut);
        zoomOutHideAnimator.setTarget(zoomOut);
        View locateMe = findViewById(R.id.map_locate_me_button);
        locateMeShowAnimator.setTarget(locateMe);
        locateMeHideAnimator.setTarget(locateMe);

        // The listeners read mapView at click time, so they reach whatever map is assigned later,
        // not the EMPTY one held now.
        ViewBinder.setOnClick(zoomIn, new ZoomInClickListener());
        ViewBinder.setOnClick(zoomOut, new ZoomOutClickListener());
        ViewBinder.setOnClick(locateMe, new LocateMeClickListener());

        // Kept for MapReadyCallback and MapErrorCallback, which toggle their visibility.
        loadingView = findViewById(R.id.map_loading_view);
        errorView = findViewById(R.id.map_error_view);
    }

    /**
     * Takes the animator resource from the attribute, or defaultResId when it is unset, and
     * inflates it with this view's context.
     */
    private Animator loadAnimator(TypedArray attrs, int attr, int defaultResId) {
        int animResourceId = attrs.getResourceId(attr, defaultResId);
        return AnimatorInflater.loadAnimator(getContext(), animResourceId);
    }

    /**
     * Registers the listener on the current mapView, then calls onMapCreated right away; while
     * mapView is still EMPTY the registration does nothing, so the listener reaches a real map
     * only if this runs after that map is set.
     */
    public void setListener(MapWrapperListener listener){
        mapView.setListener(listener);
        listener.onMapCreated(this);
    }

    public void setControlsListener(ControlsListener controlsListener) {
        this.controlsListener = controlsListener;
    }

    public void setFocusOn(String markerId){
        // Wraps the single id in an immutable one-element list.
        setFocusOn(Collections.singletonList(markerId));
    }
    public void setFocusOn(List<String> markerIds){
        mapView.setFocusOn(markerIds);
    }

    public MapView getMapView(){
        return mapView;
    }

    public final void hideControls() {
        if (!controlsHidden) {
            controlsHidden = true;
            //Run the hide animation
            AnimatorSet set = new AnimatorSet();
            // The three hide animators run in parallel from one AnimatorSet.
            set.playTogether(zoomInHideAnimator, zoomOutHideAnimator, locateMeHideAnimator);
            set.start();
            //Notify listeners
            controlsListener.onControlsHidden();
        }
    }

    private final class ZoomInClickListener implements View.OnClickListener {
        @Override public final void onClick(View view) {
            mapView.zoomIn();
        }
    }

    private final class ZoomOutClickListener implements View.OnClickListener {
        @Override public final void onClick(View view) {
            mapView.zoomOut();
        }
    }

    private final class LocateMeClickListener implements View.OnClickListener {
        @Override public final void onClick(View view) {
            mapView.locateMe();
        }
    }
}
