/*
 * Turns raw MotionEvents into per-pointer Finger states and then into gestures for its listeners.
 * Each event updates press and release state first, then positions, then collects the fingers
 * active in this event. A lone new press becomes moveTo, a lone release becomes reset plus scale
 * for presses under 200 ms, the mean step of moving fingers becomes translate, and the angle
 * change between the two lowest-id touching fingers becomes rotate about their midpoint.
 */
package de.cysalix.mosaic.game;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class TouchDispatcher implements Transformable {
protected Set<Transformable> listeners = new CopyOnWriteArraySet<Transformable>();
protected final String tag = TouchDispatcher.class.toString();
protected final int maxFingers;
/**
 * Sorted by pointer id, so the first two touching fingers are the two lowest ids; entries are
 * created on first sight and kept for reuse.
 */
SortedMap<Integer, Finger> fingers = new TreeMap<Integer, Finger>();
protected PlayField playField;
/**
 * Counts events modulo 1000000000 so it stays a positive int; Fingers stamp it on state changes to
 * mark presses and releases of the current event.
 */
int eventCounter = 0;

public TouchDispatcher(int fingers, PlayField field) {
    this.maxFingers = fingers;
    this.playField = field;
}

protected Finger findFinger(int eid) {
    if (!this.fingers.containsKey(Integer.valueOf(eid))) {
        this.fingers.put(Integer.valueOf(eid), new Finger(this));
    }
    return this.fingers.get(Integer.valueOf(eid));
}

@Override
public void translate(float dx, float dy) {
    // Drops steps of a tenth of the perimeter or more. On a 200 by 200 field the limit is 80, so a
    // jump of (60, 60), about 84.9 long, is ignored.
    if (Math.sqrt((double) ((dx * dx) + (dy * dy))) < ((double) (this.playField.getPerimeter() / 10.0f))) {
        for (Transformable target : this.listeners) {
            target.translate(dx, dy);
        }
    }
}

@Override
public void rotate(float deg, float x, float y) {
    // Rejects turns outside plus or minus 30 degrees, which also drops the near-360 jump when the
    // angle wraps, e.g. 179 to -179 giving -358.
    if (deg > -30.0f && deg < 30.0f) {
        for (Transformable target : this.listeners) {
            target.rotate(deg, x, y);
        }
    }
}

public void addListener(Transformable listener) {
    this.listeners.add(listener);
}

public synchronized boolean onTouchEvent(MotionEvent e) {
    Finger f;
    int pointerIdx;
    int action = e.getAction() & MotionEvent.ACTION_MASK;
    this.eventCounter = (this.eventCounter + 1) % 1000000000;
    switch (action) {
        // down, up, pointer down, pointer up
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_POINTER_UP:
            // For ACTION_DOWN and ACTION_UP the index bits are zero, so pointer index 0 is used.
            pointerIdx = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            f = findFinger(e.getPointerId(pointerIdx));
            boolean touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN;
            f.setTouching(touching, this.eventCounter);
            Log.i(this.tag, "Fingers=" + pointerIdx + " id=" + pointerIdx + " eid=" + e.getPointerId(pointerIdx) + " touch=" + touching);
            break;
        // move
        case MotionEvent.ACTION_MOVE:
            pointerIdx = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            f = findFinger(e.getPointerId(pointerIdx));
            if (!f.isTouching()) {
                // A move for a pointer not yet marked as touching marks it pressed at this event;
                // only the pointer at the extracted index, 0 for moves, is checked.
                f.setTouching(true, this.eventCounter);
                break;
            }
            break;
        // cancel
        case MotionEvent.ACTION_CANCEL:
            for (Finger finger : this.fingers.values()) {
                finger.setTouching(false, this.eventCounter);
            }
            Log.i(this.tag, "CANCEL");
            break;
    }
    int count = e.getPointerCount();
    // Positions are updated after the state changes, so a freshly pressed finger records its start
    // point while a released one is ignored and keeps x cleared.
    for (int i = 0; i < count; i++) {
        findFinger(e.getPointerId(i)).updatePosition(Float.valueOf(e.getX(i)), Float.valueOf(e.getY(i)));
    }
    List<Finger> activeFingers = new ArrayList();
    List<Finger> touchingFingers = new ArrayList();
    for (Map.Entry<Integer, Finger> ev : this.fingers.entrySet()) {
        Finger finger = ev.getValue();
        // A finger counts as active while touching and also in the event where it was just pressed
        // or released, so a lone release can be recognised.
        if (finger.isTouching() || finger.isTouchingAt(this.eventCounter) || finger.isReleasedAt(this.eventCounter)) {
            activeFingers.add(finger);
        }
        if (finger.isTouching()) {
            touchingFingers.add(finger);
        }
    }
    Log.v(this.tag, "Fingers " + activeFingers.size() + " " + activeFingers);
    if (activeFingers.size() == 1 && activeFingers.get(0).isTouchingAt(this.eventCounter)) {
        moveTo(activeFingers.get(0).getX().floatValue(), activeFingers.get(0).getY().floatValue());
    } else if (activeFingers.size() == 1 && activeFingers.get(0).isReleasedAt(this.eventCounter)) {
        reset();
        // The release position comes from lastX and lastY, because setTouching(false) has already
        // cleared x and y.
        if (activeFingers.get(0).getPressDuration() < 200) {
            scale(activeFingers.get(0).getLastX().floatValue(), activeFingers.get(0).getLastY().floatValue());
        }
    }
    if (activeFingers.size() > 0) {
        float x = 0.0f;
        float y = 0.0f;
        float amount = 0.0f;
        for (Finger finger : activeFingers) {
            // Only touching fingers that have a step contribute, e.g. steps (4, 0) and (2, 6)
            // average to a translate of (3, 3).
            if (finger.isTouching() && finger.hasMoved()) {
                x += finger.getDx().floatValue();
                y += finger.getDy().floatValue();
                amount += 1.0f;
            }
        }
        if (amount > 0.0f) {
            translate(x / amount, y / amount);
        }
    }
    if (touchingFingers.size() >= 2) {
        Finger first = touchingFingers.get(0);
        Finger second = touchingFingers.get(1);
        // These are the angles in degrees of the line from the first to the second finger before
        // and after the step; e.g. a relative offset going from (10, 0) to (10, 1) turns by about
        // 5.7 degrees.
        double angle1 = (Math.atan2((double) (second.getPrevY().floatValue() - first.getPrevY().floatValue()), (double) (second.getPrevX().floatValue() - first.getPrevX().floatValue())) * 180.0d) / Math.PI;
        double angle2 = (Math.atan2((double) (second.getY().floatValue() - first.getY().floatValue()), (double) (second.getX().floatValue() - first.getX().floatValue())) * 180.0d) / Math.PI;
        float dDeg = (float) (angle2 - angle1);
        if (dDeg != 0.0f) {
            rotate(dDeg, (first.getX().floatValue() + second.getX().floatValue()) / 2.0f, (first.getY().floatValue() + second.getY().floatValue()) / 2.0f);
        }
    }
    return true;
}

@Override
public void moveTo(float x, float y) {
    for (Transformable listener : this.listeners) {
        listener.moveTo(x, y);
    }
}

@Override
public void reset() {
    for (Transformable listener : this.listeners) {
        listener.reset();
    }
}

@Override
public void scale(float x, float y) {
    for (Transformable listener : this.listeners) {
        listener.scale(x, y);
    }
}
}
