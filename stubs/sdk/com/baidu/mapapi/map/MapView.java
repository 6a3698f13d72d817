/*
 * Every update discards and rebuilds all child views and tags each with a Pin holding its point,
 * vertical anchor and offset. onLayout then positions each one at the screen point
 * BaiduMap.toScreen gives. Polylines are not child views and are drawn directly in onDraw.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's MapView: a plain View (a FrameLayout, no map tiles) holding one
 * BaiduMap. It shows the map's markers, my-location dot and info window as child views placed at
 * their points, draws its polylines, and passes taps on them to the map's listeners; a tap on the
 * empty map is a map click and a drag moves the map.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEDEAE2);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The plain view has no zoom buttons of its own, so there is nothing to show or hide. */
    public void showZoomControls(boolean show) {
    }

    /** Nothing renders in the background, so pausing and resuming have nothing to stop. */
    public void onResume() {
    }

    public void onPause() {
    }

    /** After destroy the map reports no more status changes. */
    public void onDestroy() {
        map.destroy();
    }

    /** Rebuilds the child views from what the map holds. */
    void update() {
        removeAllViews();
        // Markers are stacked in the order they were added, and their zIndex is never read, unlike
        // the SDK, which orders markers by it.
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                final Marker marker = (Marker) overlay;
                ImageView icon = icon(marker.icon);
                icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.markerClicked(marker);
                    }
                });
                place(icon, marker.position, 1f, 0);
            }
        }
        if (map.myLocationEnabled && map.locationData != null) {
            ImageView dot = icon(map.locationConfiguration == null ? null
                    : map.locationConfiguration.customMarker);
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.myLocationClicked();
                }
            });
            place(dot, new LatLng(map.locationData.latitude, map.locationData.longitude), 0.5f, 0);
        }
        final InfoWindow window = map.infoWindow;
        if (window != null) {
            // The whole window is one image in the SDK, so a tap anywhere on it is a window click.
            FrameLayout box = new FrameLayout(getContext()) {
                @Override
                public boolean onInterceptTouchEvent(MotionEvent ev) {
                    return true;
                }
            };
            View content = window.bitmapDescriptor.view;
            if (content == null) {
                content = icon(window.bitmapDescriptor);
            } else if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            box.addView(content);
            box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (window.listener != null) {
                        window.listener.onInfoWindowClick();
                    }
                }
            });
            place(box, window.position, 1f, window.yOffset);
        }
        invalidate();
    }

    private ImageView icon(BitmapDescriptor descriptor) {
        ImageView icon = new ImageView(getContext());
        if (descriptor != null && descriptor.resourceId != 0) {
            icon.setImageResource(descriptor.resourceId);
        } else {
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.getPaint().setColor(0xFFE53935);
            dot.setIntrinsicWidth(24);
            dot.setIntrinsicHeight(24);
            icon.setImageDrawable(dot);
        }
        return icon;
    }

    private void place(View child, LatLng at, float anchorY, int yOffset) {
        child.setTag(new Pin(at, anchorY, yOffset));
        addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.sizeChanged();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getTag() instanceof Pin)) {
                continue;
            }
            Pin pin = (Pin) child.getTag();
            PointF p = map.toScreen(pin.at);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            int l = Math.round(p.x - w / 2f), t = Math.round(p.y - h * pin.anchorY) + pin.yOffset;
            child.layout(l, t, l + w, t + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : map.overlays) {
            if (!(overlay instanceof Polyline)) {
                continue;
            }
            Polyline line = (Polyline) overlay;
            Path path = new Path();
            for (int i = 0; i < line.points.size(); i++) {
                PointF p = map.toScreen(line.points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            linePaint.setColor(line.color);
            linePaint.setStrokeWidth(line.width);
            canvas.drawPath(path, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            // The map moves only once, on release, by the whole drag. Unlike the SDK's gestures,
            // there is no pinch zoom, fling or live following of the finger.
            case MotionEvent.ACTION_UP:
                float dx = downX - event.getX(), dy = downY - event.getY();
                if (Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    map.panBy(dx, dy);
                } else {
                    map.click(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private static final class Pin {
        final LatLng at;
        final float anchorY;
        final int yOffset;

        Pin(LatLng at, float anchorY, int yOffset) {
            this.at = at;
            this.anchorY = anchorY;
            this.yOffset = yOffset;
        }
    }
}
