/*
 * Tracks one touch pointer for TouchDispatcher: whether it is pressed, its current position, the
 * step from its previous position, and when it was last pressed or released. setTouching must run
 * on a press before updatePosition, because positions are only recorded while touching. A release
 * clears the current position but keeps lastX and lastY, so the release point stays readable.
 */
package de.cysalix.mosaic.game;

public class Finger {
protected boolean down;
protected Float dx;
protected Float dy;
protected long downTime;
protected Float lastX;
protected Float lastY;
final TouchDispatcher owner;
/**
 * Stays at Long.MAX_VALUE until the first release that follows a press, so a pointer never
 * released does not count as a short tap.
 */
protected long pressDuration;
/**
 * Counter value of the event in which the touch state last changed; it is compared with the
 * dispatcher's current counter to detect a press or release in that very event.
 */
protected int stamp;
protected boolean touching;
protected Float x;
protected boolean wasTouching;
protected Float y;

protected Finger(TouchDispatcher owner) {
    this.owner = owner;
    this.down = false;
    this.wasTouching = false;
    this.downTime = 0;
    this.pressDuration = Long.MAX_VALUE;
    this.touching = false;
    this.x = null;
    this.y = null;
    this.dx = null;
    this.dy = null;
    this.lastX = null;
    this.lastY = null;
    this.stamp = 0;
}

public void updatePosition(Float x, Float y) {
    if (this.touching) {
        // With no stored position, the new one becomes the start and no step exists yet. A null
        // new coordinate against a stored position leaves everything unchanged.
        if (this.x == null || x == null || this.y == null || y == null) {
            if (this.x == null || this.y == null) {
                this.dx = null;
                this.dy = null;
                this.x = x;
                this.y = y;
            }
        } else if (Math.abs(this.x.floatValue() - x.floatValue()) + Math.abs(this.y.floatValue() - y.floatValue()) > 3.0f) {
            // The step is new minus old, e.g. moving from (10,10) to (12,15) gives dx 2 and dy 5.
            this.dx = Float.valueOf(x.floatValue() - this.x.floatValue());
            this.dy = Float.valueOf(y.floatValue() - this.y.floatValue());
            this.x = x;
            this.y = y;
        } else {
            this.dx = Float.valueOf(x.floatValue() - this.x.floatValue());
            this.dy = Float.valueOf(y.floatValue() - this.y.floatValue());
            this.x = x;
            this.y = y;
        }
        if (this.x != null) {
            this.lastX = this.x;
        }
        if (this.y != null) {
            this.lastY = this.y;
        }
    }
}

public void setTouching(boolean b, int stamp) {
    if (this.touching && !b) {
        this.stamp = stamp;
        this.pressDuration = System.currentTimeMillis() - this.downTime;
    } else if (!this.touching && b) {
        this.stamp = stamp;
        this.downTime = System.currentTimeMillis();
    }
    this.touching = b;
    // Clearing the position on release means the next press starts fresh, with no step carried
    // over from the previous touch.
    if (!b) {
        this.x = null;
        this.y = null;
        this.dx = null;
        this.dy = null;
    }
}

public boolean isTouching() {
    return this.touching;
}

public boolean isTouchingAt(int i) {
    return this.stamp == i && this.touching;
}

public long getPressDuration() {
    return this.pressDuration;
}

public boolean isReleasedAt(int i) {
    return this.stamp == i && !this.touching;
}

public Float getX() {
    return this.x;
}

public Float getY() {
    return this.y;
}

public Float getDx() {
    return this.dx;
}

public Float getDy() {
    return this.dy;
}

public Float getPrevX() {
    // The previous position is rebuilt as current minus step. Without a step it equals the current
    // position, and it is null when the pointer has no position.
    if (this.dx == null || this.x == null) {
        return this.x != null ? this.x : null;
    } else {
        return Float.valueOf(this.x.floatValue() - this.dx.floatValue());
    }
}

public Float getPrevY() {
    if (this.dy == null || this.y == null) {
        return this.y != null ? this.y : null;
    } else {
        return Float.valueOf(this.y.floatValue() - this.dy.floatValue());
    }
}

public boolean hasMoved() {
    return getDx() != null && getDy() != null;
}

public Float getLastX() {
    return this.lastX;
}

public Float getLastY() {
    return this.lastY;
}

@Override
public String toString() {
    return "Finger{touch=" + this.touching + ", x=" + this.x + ", y=" + this.y + ", dx=" + this.dx + ", dy=" + this.dy + '}';
}
}
