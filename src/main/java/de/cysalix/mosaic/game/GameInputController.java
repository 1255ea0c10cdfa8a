/*
 * Applies gestures delivered by TouchDispatcher to the mosaic pieces and starts the settle
 * animation when the device is shaken. moveTo makes the piece under a new press the selection,
 * translate and rotate then act on that selection, and reset drops it on release and, when
 * enabled, recomputes the uncovered area. Every action ends in a redraw request, and the move,
 * state, result, frame and animation listeners are told about the changes. While disabled, no
 * piece can be selected, brought to front or sent back, and no void is computed, but a piece
 * already selected still moves.
 */
package de.cysalix.mosaic.game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import app.geom.Point;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class GameInputController implements Transformable {
private final ShakeDetector accelerationListener;
protected MosaicSolver animator = null;
protected final PlayField board;
protected final PolygonElementSet elements;
private boolean enabled = false;
protected final Redrawable redrawable;
protected PolygonElement selectedElement = null;
private final SensorManager sensorManager;
protected final TouchDispatcher touchDispatcher;
protected final VoidArea voidArea;
/**
 * Copy-on-write sets let listeners be added from other threads while a notification loop iterates,
 * and they drop duplicate registrations.
 */
private Set<StateListener> stateListeners = new CopyOnWriteArraySet<StateListener>();
private Set<VoidResultListener> resultListeners = new CopyOnWriteArraySet<VoidResultListener>();
private Set<RefreshListener> frameListeners = new CopyOnWriteArraySet<RefreshListener>();
private Set<GameStateListener> animationListeners = new CopyOnWriteArraySet<GameStateListener>();
private Set<ElementListener> moveListeners = new CopyOnWriteArraySet<ElementListener>();

public GameInputController(Redrawable redrawable, PolygonElementSet elements, Context context) {
    this.redrawable = redrawable;
    this.elements = elements;
    // Passes 8 as the finger count and the field bounds, which the dispatcher uses to reject
    // overly long drag steps.
    this.touchDispatcher = new TouchDispatcher(8, elements.getBounds());
    this.voidArea = new VoidArea(elements);
    this.board = elements.getBounds();
    this.animator = new MosaicSolver(elements);
    this.touchDispatcher.addListener(this);
    this.accelerationListener = new ShakeDetector();
    this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    // The accelerometer is registered at UI rate right away; stopSensors and resumeSensors later
    // unregister and re-register the same listener.
    this.sensorManager.registerListener(this.accelerationListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    this.accelerationListener.setListener(new ShakeStarter(this));
}

public void resumeSensors() {
    this.sensorManager.registerListener(this.accelerationListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
}

@Override
public void translate(float dx, float dy) {
    if (this.selectedElement != null) {
        double newDy;
        double newDx;
        this.selectedElement.translate(dx, dy);
        for (ElementListener listener : this.moveListeners) {
            listener.onElementDragged(this.selectedElement, dx, dy);
        }
        // Push the element back so that its centroid stays inside the field.
        Point masscenter = this.selectedElement.getCentroid();
        double cx = masscenter.getX();
        double cy = masscenter.getY();
        // The correction moves the centroid exactly onto the edge it crossed, e.g. with width 200,
        // cx -4 gives newDx 4 and cx 203 gives newDx -3.
        if (cx < 0.0d) {
            newDx = -cx;
        } else if (cx > ((double) this.board.getFieldWidth())) {
            newDx = ((double) this.board.getFieldWidth()) - cx;
        } else {
            newDx = 0.0d;
        }
        if (cy < 0.0d) {
            newDy = -cy;
        } else if (cy > ((double) this.board.getFieldHeight())) {
            newDy = ((double) this.board.getFieldHeight()) - cy;
        } else {
            newDy = 0.0d;
        }
        // The correction is a second translation, so move listeners receive two drag events for
        // this step, and the second carries only the push-back.
        if (!(newDx == 0.0d && newDy == 0.0d)) {
            this.selectedElement.translate((float) newDx, (float) newDy);
            for (ElementListener listener2 : this.moveListeners) {
                listener2.onElementDragged(this.selectedElement, (float) newDx, (float) newDy);
            }
        }
    }
    if (this.selectedElement != null) {
        // Any moved piece invalidates the last void result, so the result is cleared until the
        // next release recomputes it.
        this.voidArea.reset();
    }
    for (RefreshListener listener3 : this.frameListeners) {
        listener3.onRefresh();
    }
    this.redrawable.requestRedraw();
}

@Override
public void rotate(float deg, float x, float y) {
    if (this.selectedElement != null) {
        // Rotates about the given point, which the dispatcher passes as the midpoint of the two
        // touching fingers; unlike translate, no push-back into the field follows.
        this.selectedElement.rotateAround(1.0f * deg, new Point((double) x, (double) y));
        for (ElementListener listener : this.moveListeners) {
            listener.onElementTransformed(this.selectedElement, deg, x, y);
        }
    }
    if (this.selectedElement != null) {
        this.voidArea.reset();
    }
    for (RefreshListener listener2 : this.frameListeners) {
        listener2.onRefresh();
    }
    this.redrawable.requestRedraw();
}

public void addResultListener(VoidResultListener listener) {
    this.resultListeners.add(listener);
}

public void addStateListener(StateListener listener) {
    this.stateListeners.add(listener);
}

public void addAnimationListener(GameStateListener listener) {
    this.animationListeners.add(listener);
}

public void addMoveListener(ElementListener listener) {
    this.moveListeners.add(listener);
}

public void addFrameListener(RefreshListener listener) {
    this.frameListeners.add(listener);
}

public void setEnabled(boolean enabled) {
    this.enabled = enabled;
}

public boolean onTouchEvent(MotionEvent event) {
    return this.touchDispatcher.onTouchEvent(event);
}

public void stopSensors() {
    this.sensorManager.unregisterListener(this.accelerationListener);
}

@Override
public void moveTo(float x, float y) {
    boolean found = false;
    if (this.enabled) {
        Iterator<PolygonElement> it = this.elements.getElements().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PolygonElement element = it.next();
            // Takes the first piece in the set's iteration order that contains the point; if none
            // does, the previous selection is left as it was.
            if (element.contains((double) x, (double) y)) {
                this.selectedElement = element;
                found = true;
                break;
            }
        }
        if (found) {
            this.elements.moveToFront(this.selectedElement);
        }
    }
    this.redrawable.requestRedraw();
}

@Override
public void reset() {
    if (this.selectedElement != null) {
        this.selectedElement = null;
    }
    if (this.enabled) {
        // Recomputing here makes the void result reflect the final placement after each release,
        // while translate and rotate only clear it.
        updateVoidState();
    }
    for (StateListener listener : this.stateListeners) {
        listener.onReleased();
    }
    this.redrawable.requestRedraw();
}

@Override
public void scale(float x, float y) {
    // Called by the dispatcher for a short tap. The first piece under the tap point is sent to the
    // back of the set and reported through onElementUpdated.
    if (this.enabled) {
        PolygonElement toBack = null;
        Iterator<PolygonElement> it = this.elements.getElements().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PolygonElement element = it.next();
            if (element.contains((double) x, (double) y)) {
                toBack = element;
                break;
            }
        }
        if (toBack != null) {
            this.elements.moveToBack(toBack);
            for (ElementListener listener : this.moveListeners) {
                listener.onElementUpdated(toBack);
            }
        }
    }
    this.redrawable.requestRedraw();
}

protected void updateVoidState() {
    // Listeners are told in a fixed order: state listeners get the flag first, then result
    // listeners get the flag with the VoidArea and this controller.
    boolean isVoid = this.voidArea.computeVoid(this.elements.getElements());
    for (StateListener listener : this.stateListeners) {
        listener.onVoidChanged(isVoid);
    }
    for (VoidResultListener listener2 : this.resultListeners) {
        listener2.onVoidResolved(isVoid, this.voidArea, this);
    }
}

protected void animateVoid() {
    // Runs only when enabled and tryLock succeeds; otherwise the shake is ignored.
    if (this.enabled && this.animator.tryLock()) {
        this.voidArea.reset();
        for (GameStateListener listener : this.animationListeners) {
            listener.onStart();
        }
        this.animator.arrange(this.elements.getElements());
        // Waits for one second of animator time, requesting a redraw every 5 ms; an interrupt is
        // only printed and the loop carries on.
        while (this.animator.elapsedSeconds() < 1.0d) {
            try {
                this.redrawable.requestRedraw();
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.redrawable.requestRedraw();
        for (GameStateListener listener2 : this.animationListeners) {
            listener2.onStop();
        }
        // After the animation the pieces sit in new places, so the void is recomputed before the
        // lock is released.
        updateVoidState();
        this.animator.unlock();
    }
}

public MosaicSolver getAnimator() {
    return this.animator;
}

public PolygonElement getSelectedElement() {
    return this.selectedElement;
}

public VoidArea getVoidArea() {
    return this.voidArea;
}

public PlayField getBoard() {
    return this.board;
}
}
